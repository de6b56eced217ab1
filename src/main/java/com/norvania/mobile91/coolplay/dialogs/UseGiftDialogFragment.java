/*
 * Dialog showing a gift's usage rules with a button that opens the game. show passes the rule text
 * and package name as fragment arguments. They are read in onViewCreated, after onCreateView has
 * found the rule view. The package name is stored in a package-visible field for
 * UseGiftClickListener.
 */
package com.norvania.mobile91.coolplay.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.mobile91.R;

public class UseGiftDialogFragment extends DialogFragment {

    private TextView ruleView;
    /**
     * Stays null until onViewCreated reads the arguments; a click before then would launch with
     * null.
     */
    String packageName;

    private View.OnClickListener createClickListener() {
        return new UseGiftClickListener(this);
    }

    /**
     * The package name is stored in the arguments rather than a field so that it survives fragment
     * recreation.
     */
    public static void show(FragmentManager fm, String rule, String packagename) {
        UseGiftDialogFragment fragment = new UseGiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_NAME_RULE", rule);
        bundle.putString("BUNDLE_NAME_PACKAGENAME", packagename);
        fragment.setArguments(bundle);
        fragment.show(fm, "USE_GIFT");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cool_dialog_use_gift_layout, container, false);
        View.OnClickListener clickListener = createClickListener();
        view.findViewById(R.id.cancel).setOnClickListener(clickListener);
        view.findViewById(R.id.sure).setOnClickListener(clickListener);
        ruleView = (TextView) view.findViewById(R.id.rule);
        return view;
    }

    /**
     * Reading the arguments here relies on ruleView already being found in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            packageName = arguments.getString("BUNDLE_NAME_PACKAGENAME");
            // The rule text is shown below a fixed label line, joined by a newline.
            ruleView.setText(String.format("使用说明:\n%s", arguments.getString("BUNDLE_NAME_RULE")));
        }
    }
}
