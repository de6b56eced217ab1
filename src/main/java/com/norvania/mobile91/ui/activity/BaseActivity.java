/*
 * Base class that adds a loading overlay and analytics lifecycle calls to each screen. showLoading
 * creates the overlay once, choosing the night or day layout from the theme preference, and
 * attaches it to a given container or the window's decor view. resetLoading detaches it again, and
 * the loadingShown flag keeps it from being attached twice. onContextReady is an empty hook that
 * subclasses override to reload data.
 */
package com.norvania.mobile91.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.view.LoadingPage;
import com.tendcloud.tenddata.TCAgent;

public abstract class BaseActivity extends FragmentActivity {

    private LoadingPage loadingPage;
    /**
     * Set while the overlay is attached, so repeated showLoading calls don't add it again; cleared
     * by resetLoading.
     */
    private boolean loadingShown;

    /**
     * 移除加载页面
     */
    private void removeLoadingPage() {
        if (loadingPage != null) {
            ViewGroup parentView = (ViewGroup) loadingPage.getParent();
            if (parentView != null) {
                parentView.removeView(loadingPage);
            }
        }
    }

    /**
     * 加载页面
     * @param attachedView
     * @param containerId
     * @return
     */
    private boolean attachView(View attachedView, int containerId){
        // A containerId of -1 means the window's decor view. In a LinearLayout the overlay goes in
        // at index 0; elsewhere -1 appends it as the last child. Returns whether a parent was
        // found.
        ViewGroup parentView = null;
        if (attachedView != null){
            int index = -1;
            if (containerId != -1){
                parentView = (ViewGroup) this.findViewById(containerId);
                if (parentView instanceof LinearLayout){
                    index = 0;
                }
            } else {
                parentView = (ViewGroup) this.getWindow().getDecorView();
            }
            if (parentView != null){
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parentView.addView(attachedView, index, layoutParams);
            }
        }
        return parentView != null;
    }

    /**
     * 显示loading页面
     * @param containerId
     * @return
     */
    private boolean attachLoadingPage(int containerId){
        return this.attachView(loadingPage, containerId);
    }

    /**
     * 创建Loading页面
     * @param layoutId
     * @return
     */
    private LoadingPage createLoadingPage(int layoutId){
        return new ActivityLoadingPage(this, this, layoutId, this);
    }

    /**
     * The theme is read only when the page is first created, so later calls reuse that layout even
     * if the preference changes.
     */
    void showLoading(int containerViewId){
        if (!loadingShown){
            loadingShown = true;
            if (loadingPage == null){
                if (AppPreferences.getInstance(this).isThemeMode()){
                    loadingPage = createLoadingPage(R.layout.night_loading_layout);
                } else {
                    loadingPage = createLoadingPage(R.layout.day_loading_layout);
                }
            }
            loadingPage.showLoading();
            this.attachLoadingPage(containerViewId);
        }
    }

    void setLoadingLogo(int drawableId, int backgroundId, int textColor){
        if (loadingPage != null){
            loadingPage.setLoadingLogoBackground(drawableId, backgroundId, textColor);
        }
    }

    protected void onContextReady(Context context){}

    /**
     * Only stops the loading animation; the page stays attached until resetLoading.
     */
    public void hideLoading(){
        if (loadingPage != null){
            loadingPage.stopLoading();
        }
    }

    /**
     * Clears the flag before detaching, so the next showLoading attaches the page again.
     */
    void resetLoading(){
        loadingShown = false;
        removeLoadingPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested here, before subclasses call setContentView after
        // super.onCreate, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onDestroy() {
        // Detaches the loading page so it is not left attached to a destroyed view hierarchy.
        removeLoadingPage();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        TCAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        TCAgent.onResume(this);
        super.onResume();
    }
}
