/*
 * Gives fragments a loading page laid over their own view. showLoading creates the page on first
 * use with the day or night layout, sets loadingShown and attaches the page; onLoadComplete clears
 * the flag and detaches it. When the view is rebuilt while the flag is set, onViewCreated attaches
 * the page again. onDestroyView detaches both the page and the view from their parents so
 * subclasses can reuse their root view. A serializable value is carried across saved instance
 * state under SerializableParams.
 */
package com.norvania.mobile91.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvania.mobile91.AppSettings;
import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.LoadingPage;

import java.io.Serializable;

public class BaseFragment extends Fragment {

    private LoadingPage loadingPage;
    private boolean loadingShown;
    /**
     * showLoading always resets this to -1, so re-attaching targets the fragment's own view.
     */
    private int pendingContainerId = -1;
    private int pendingIndex = -1;
    private Serializable savedParams;

    private boolean attachLoadingPage(int containerId) {
        return addViewTo(loadingPage, containerId);
    }

    // containerId is the id of the container view, or -1 for this fragment's own view
    private boolean addViewTo(View child, int containerId) {
        // Returns false when there is no view or child yet, or when the container isn't found; the
        // child is then left unattached.
        ViewGroup parent = null;
        if ((getView() != null) && (child != null)) {
            int childIndex;
            if (containerId != -1) {
                parent = (ViewGroup) getActivity().findViewById(containerId);
                // In a LinearLayout the page goes first, at index 0. Elsewhere, -1 appends it
                // last, which draws it above the other children.
                childIndex = parent instanceof LinearLayout ? 0 : -1;
            } else {
                parent = (ViewGroup) getView();
                childIndex = -1;
            }
            if (parent != null) {
                parent.addView(child, childIndex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return parent != null;
    }

    private LoadingPage createLoadingPage(int layoutId) {
        FragmentActivity activity = getActivity();
        return new FragmentLoadingPage(this, activity, layoutId, activity);
    }

    private void detachLoadingPage() {
        if (loadingPage != null) {
            ViewGroup parent = (ViewGroup) loadingPage.getParent();
            // Removing the page from whatever holds it lets the same page be attached again later.
            if (parent != null) {
                parent.removeView(loadingPage);
            }
        }
    }

    public static void noOp() {
    }

    public void onPageEnd() {
    }

    public final void setLoadingLogoStyle(int bgResId, int loadingColor, int emptyColor) {
        if (loadingPage != null) {
            loadingPage.setLoadingLogoBackground(bgResId, loadingColor, emptyColor);
        }
    }

    public void onPageStart() {
    }

    protected void onRefresh() {
    }

    public boolean isLoadable() {
        return false;
    }

    public final void showLoading() {
        // The flag keeps repeated calls from adding the page twice. The layout is picked only at
        // creation, so later theme changes reach the page only through setLoadingLogoStyle. If the
        // view doesn't exist yet, the attach does nothing and onViewCreated retries.
        if (!loadingShown) {
            loadingShown = true;
            if (loadingPage == null) {
                if (AppSettings.getInstance(getActivity()).isNightMode()) {
                    loadingPage = createLoadingPage(R.layout.night_loading_layout);
                } else {
                    loadingPage = createLoadingPage(R.layout.day_loading_layout);
                }
            }
            pendingContainerId = -1;
            loadingPage.showLoading();
            attachLoadingPage(-1);
        }
    }

    public final void showEmpty() {
        if (loadingPage != null) {
            loadingPage.showEmpty();
        }
    }

    public final void onLoadComplete() {
        // Does nothing to the views if no page was ever created.
        loadingShown = false;
        detachLoadingPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the value that onSaveInstanceState wrote under the same key.
            savedParams = savedInstanceState.getSerializable("SerializableParams");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Fragment target = getTargetFragment();
        if (target != null && target instanceof BaseFragment) {
            getTargetRequestCode();
        }
        // Detached before the view leaves its container, so the page can be re-attached to a new
        // view. The view keeps its children: subclasses hand the same root back when recreated.
        detachLoadingPage();
        if (getView() != null && getView().getParent() != null) {
            ((ViewGroup) getView().getParent()).removeView(getView());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (savedParams != null) {
            outState.putSerializable("SerializableParams", savedParams);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Catches a showLoading call made before the view existed, or a view rebuilt after
        // onDestroyView.
        if (loadingShown) {
            attachLoadingPage(pendingContainerId);
        }
    }
}
