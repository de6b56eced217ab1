/*
 * Connects the article WebView to the activity's window and views. Load progress drives the
 * window's progress feature, and geolocation requests become an OK/cancel dialog. Fullscreen video
 * swaps webView and scrollView out for webViewContainer. onShowCustomView and onHideCustomView
 * share activity.customView and activity.customViewCallback. A non-null customView marks that a
 * custom view is showing, and only one can show at a time.
 */
package com.norvania.mobile91.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norvania.mobile91.R;

class ArticleDetailChromeClient extends WebChromeClient {
    final ArticleDetailActivity activity;

    ArticleDetailChromeClient(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        Window window = activity.getWindow();
        // WebView reports 0–100, while the window progress feature uses 0–10000, so 45 becomes
        // 4500.
        window.setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        return super.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Final copies so the anonymous dialog listeners below can capture them.
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        new AlertDialog.Builder(activity)
                .setMessage(requestOrigin + " 请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Grants access with retain set to false, so the choice is not remembered
                        // and the same origin is asked again next time.
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog with back counts as a denial, so the callback is
                        // answered on every path out of the dialog.
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second custom view while one is showing is refused at once through its own callback,
        // and the current one stays.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        activity.webView.setVisibility(View.GONE);

        activity.customView = view;
        activity.webViewContainer.addView(activity.customView);
        activity.webViewContainer.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.INVISIBLE);

        // Kept so onHideCustomView can tell the WebView the view was hidden.
        activity.customViewCallback = callback;
        // Forces landscape for the video; onHideCustomView sets portrait back.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // Nothing is showing, so there is nothing to undo.
        if (activity.customView == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity.customView.setVisibility(View.GONE);
        activity.webViewContainer.removeView(activity.customView);
        // Cleared before the callback so a later onShowCustomView accepts a new view instead of
        // refusing it.
        activity.customView = null;
        activity.customViewCallback.onCustomViewHidden();

        activity.scrollView.setVisibility(View.VISIBLE);
        activity.webViewContainer.setVisibility(View.GONE);

        // Undoes the landscape lock set in onShowCustomView.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.webView.setVisibility(View.VISIBLE);

        super.onHideCustomView();
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated with the decor view as parent only for layout params; attachToRoot is false so
        // the WebView decides where it goes.
        LayoutInflater inflater = LayoutInflater.from(activity);
        return inflater.inflate(R.layout.video_loading_progress,
                (ViewGroup) activity.getWindow().getDecorView(), false);
    }
}
