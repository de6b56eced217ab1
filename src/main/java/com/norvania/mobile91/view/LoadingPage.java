/*
 * Overlay built from a layout passed in by the caller, which must contain the fail and content
 * images, the loading and failed groups and their texts. startLoading shows the loading group and
 * then calls the loadData hook. stopLoading and showError both switch to the failed group. Each
 * show method makes the whole page visible and hides the other group, so after any of them exactly
 * one group is visible.
 */
package com.norvania.mobile91.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.mobile91.R;

/**
 * Overlay that switches between a loading state and a failed state. Tapping the failed state is
 * handled by RetryClickListener.
 */
public class LoadingPage extends FrameLayout {

    private ImageView failImage, contentImage;

    private ViewGroup failedLayout, loadingLayout;

    private TextView refreshText, loadingText;

    public LoadingPage(Context context, int layoutId) {
        super(context);
        init(context, layoutId);
    }

    public LoadingPage(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        init(context, layoutId);
    }

    private void init(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout size attributes are dropped and
        // addView uses FrameLayout's default params, which match the parent.
        View rootView = inflater.inflate(layoutId, null);
        addView(rootView);
        failImage = (ImageView) rootView.findViewById(R.id.fail_image);
        contentImage = (ImageView) rootView.findViewById(R.id.content_image);
        loadingLayout = (ViewGroup) rootView.findViewById(R.id.loading_layout);
        failedLayout = (ViewGroup) rootView.findViewById(R.id.failed_layout);
        refreshText = (TextView) rootView.findViewById(R.id.refresh_text);
        loadingText = (TextView) rootView.findViewById(R.id.loading_text);
        // If the layout has no failed_layout, findViewById returns null and this line throws
        // NullPointerException.
        failedLayout.setOnClickListener(new RetryClickListener(this));
    }

    protected void reset() {
    }

    /**
     * Hook for subclasses: loads the page's data.
     */
    protected void loadData() {
    }

    public void startLoading() {
        showLoading();
        // The loading state is shown before loadData runs, so a subclass whose load fails at once
        // can switch to the failed state from inside it.
        loadData();
    }

    public void stopLoading() {
        showFailed();
    }

    public void showError() {
        showFailed();
    }

    public void setContentBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Final, so subclasses cannot change which group is shown.
     */
    public final void showLoading() {
        setVisibility(View.VISIBLE);
        failedLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

    }

    public final void showFailed() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.VISIBLE);
    }
    /**
     * The same drawable goes to both images. backgroundId and textColorId are color resource ids,
     * not color values.
     */
    public void setLoadingLogoBackground(int drawableId,int backgroundId,int textColorId){
    	loadingLayout.setBackgroundColor(getResources().getColor(backgroundId));
    	contentImage.setImageResource(drawableId);
    	failImage.setImageResource(drawableId);
    	refreshText.setTextColor(getResources().getColor(textColorId));
    	loadingText.setTextColor(getResources().getColor(textColorId));
    	failedLayout.setBackgroundColor(getResources().getColor(backgroundId));
    	invalidate();
    }

}
