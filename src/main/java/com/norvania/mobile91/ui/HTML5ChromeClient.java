/*
 * Routes WebView browser-chrome events to the host screen. Page titles and load progress go to the
 * Activity behind webView.context, geolocation requests become an OK/Cancel dialog, and
 * full-screen custom views switch webView.activity between landscape and portrait. Apart from the
 * HTML5WebView it was given, its only state is a video loading view that is inflated on first use.
 */
package com.norvania.mobile91.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norvania.mobile91.R;

class HTML5ChromeClient extends WebChromeClient
{

    HTML5ChromeClient(HTML5WebView webView)
    {
        this.webView = webView;
    }

    public View getVideoLoadingProgressView()
    {
        // The view is inflated on the first request and then reused, so every later call returns
        // the same View.
        if (videoProgressView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(webView.context);
            videoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
        }
        return videoProgressView;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback)
    {
        new AlertDialog.Builder(webView.context)
                .setTitle(origin)
                .setMessage("允许此网页获取您的位置信息？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The last argument is false, so the grant is not retained and the page
                        // asks again next time.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        // Dismissing the dialog with back or an outside touch also denies, so the
                        // page still gets an answer.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onHideCustomView()
    {
        // Returns to portrait when the full-screen view closes, undoing the landscape switch in
        // onShowCustomView.
        webView.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onHideCustomView();
    }

    /**
     * WebView reports 0 to 100 while FEATURE_PROGRESS expects 0 to 10000, so 45 becomes 4500. The
     * cast requires webView.context to be an Activity.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        ((Activity) webView.context).getWindow().setFeatureInt(
                Window.FEATURE_PROGRESS, newProgress * 100);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        ((Activity) webView.context).setTitle(title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
        webView.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onShowCustomView(view, callback);
    }

    private View videoProgressView;
    final HTML5WebView webView;
}
