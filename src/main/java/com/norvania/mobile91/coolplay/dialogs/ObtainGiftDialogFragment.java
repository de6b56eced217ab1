/*
 * Dialog offering to download a gift's app, showing its name, size and icon. show stores the
 * AppBean and the gift flag in the fragment arguments. onCreate reads them back, so they are
 * restored when the system recreates the fragment. The click listener reads the package-visible
 * app field to decide between installing and downloading.
 */
package com.norvania.mobile91.coolplay.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.utils.ImageLoaderUtils;

public class ObtainGiftDialogFragment extends DialogFragment {
    /**
     * Left null when arguments are absent; onViewCreated then dismisses the dialog instead of
     * binding.
     */
    AppBean app;

    private TextView nameView;

    private TextView sizeView;

    private ImageView iconView;
    private boolean hasGift;

    private View.OnClickListener createClickListener() {
        return new ObtainGiftClickListener(this);
    }

    /**
     * Arguments must be set before show so that onCreate finds them; the "OBTAIN_GIFT" tag
     * identifies the fragment in the manager.
     */
    public static void show(FragmentManager fm, AppBean app, boolean hasGift) {
        ObtainGiftDialogFragment fragment = new ObtainGiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_NAME_APP", app);
        bundle.putBoolean("BUNDLE_NAME_HAS", hasGift);
        fragment.setArguments(bundle);
        fragment.show(fm, "OBTAIN_GIFT");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent, title-less theme, so the inflated layout supplies the whole dialog look.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        Bundle arguments = getArguments();
        if (arguments != null) {
            app = (AppBean) arguments.getSerializable("BUNDLE_NAME_APP");
            hasGift = arguments.getBoolean("BUNDLE_NAME_HAS", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cool_dialog_obtain_gift_layout, container, false);
        // One listener instance serves both buttons and tells them apart by view id.
        View.OnClickListener clickListener = createClickListener();
        view.findViewById(R.id.cancel).setOnClickListener(clickListener);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        sure.setText("下载领取");
        sure.setOnClickListener(clickListener);
        nameView = (TextView) view.findViewById(R.id.name);
        sizeView = (TextView) view.findViewById(R.id.size);
        iconView = (ImageView) view.findViewById(R.id.icon);
        return view;
    }

    /**
     * The views are bound here rather than in onCreateView, because app may be null and the dialog
     * then closes before anything is shown.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (app == null) {
            dismiss();
        } else {
            nameView.setText(app.getName());
            sizeView.setText(app.getAppSize());
            ImageLoaderUtils.displayImage(app.iconUrl, iconView);
        }
    }
}
