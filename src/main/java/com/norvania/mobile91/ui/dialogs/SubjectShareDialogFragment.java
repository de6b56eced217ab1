/*
 * Share dialog for a plain URL with a title, built on BaseShareDialog with the more bar hidden.
 * show() stores both strings as arguments, and onViewCreated reads them back into url and title.
 * Each click starts one share with no body text or image of its own, passing null where the
 * helpers expect content or an image, and then closes the dialog.
 */
package com.norvania.mobile91.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.DialogUtils;

public class SubjectShareDialogFragment extends BaseShareDialog implements View.OnClickListener {

    private static String URL_KEY = "BUNDLE_URL_NAME";
    private static String TITLE_KEY = "BUNDLE_TITLE_NAME";
    
    private String url;
    private String title;

    public static void show(FragmentManager fm, String url, String title) {
        SubjectShareDialogFragment dialog = new SubjectShareDialogFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(TITLE_KEY, title);
        dialog.setArguments(args);
        dialog.show(fm, "SHARE_DIALOG");
    }

    @Override
    protected boolean isMoreBarHidden() {
        return true;
    }

    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();
        switch (v.getId()) {
            case R.id.share_sina:
                DialogUtils.showLoading(ctx, getString(R.string.wait));
                // Sina and QZone get a null image and content, which shareToPlatform turns into
                // empty strings, except for QZone's comment, which stays null; only the title and
                // URL carry data.
                shareToPlatform(title, url, null, ctx, null, createShareListener(),
                        SinaWeibo.NAME);
                break;
            case R.id.share_wechat:
                DialogUtils.showLoading(ctx, getString(R.string.wait));
                // WeChat uses a local image path in the files directory, and Moments the fixed
                // remote image URL.
                String img = ctx.getFilesDir().getAbsolutePath() + "/ic_launcher.png";
                shareToWechat(url, title, ctx, img, null, createShareListener());
                break;
            case R.id.share_wechatmoments:
                DialogUtils.showLoading(ctx, getString(R.string.wait));
                shareToWechatMoments(
                        title,
                        url,
                        "http://img1.news-portal.example/uploads/allimg/140409/19-140409154919.png",
                        ctx,
                        null,
                        createShareListener());
                break;
            case R.id.share_tencent:
                // shareToQQ turns the null text and image into empty strings but passes the title
                // and URL as given.
                shareToQQ(ctx, url, title, null, null, createShareListener());
                break;
            case R.id.share_zone:
                DialogUtils.showLoading(ctx, getString(R.string.wait));
                shareToPlatform(title, url, null, ctx, null, createShareListener(),
                        QZone.NAME);
                break;

            case R.id.share_renren:
                shareToPlatform(title, url, null, ctx, null, createShareListener(),
                        Renren.NAME);

                break;

            case R.id.share_email:
                // Email and SMS both send the title and URL joined with no separator; e.g. "News"
                // and "u" give "Newsu".
                shareByEmail(title + url);
                break;
            case R.id.share_msn:
                shareBySms(ctx, title + url);
                break;

        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            // Both stay null if no arguments were set; show() always sets them.
            url = args.getString(URL_KEY);
            title = args.getString(TITLE_KEY);
        }
    }
}
