/*
 * Share dialog for a picture set, built on BaseShareDialog with its more bar hidden. show() stores
 * the PictureDetail as a Serializable argument, and onViewCreated reads it back, so detail is set
 * before any click arrives. Each click builds share content from detail for one target and hands
 * it to a helper in BaseShareDialog with a fresh ShareActionListener; the dialog then closes.
 */
package com.norvania.mobile91.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.PictureDetail;
import com.norvania.mobile91.utils.DialogUtils;

public class AtlasShareDialogFragment extends BaseShareDialog {

    private static String DETAIL_KEY = "BUNDLE_DETAIL_NAME";

    private PictureDetail detail;

    public static void show(FragmentManager fm, PictureDetail detail) {
        AtlasShareDialogFragment dialog = new AtlasShareDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(DETAIL_KEY, detail);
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
                // Sina text is the description followed directly by the URL, or the URL alone when
                // the description is empty; e.g. "abc" and "u" give "abcu".
                String content = TextUtils.isEmpty(detail.description) ? detail.url : detail.description + detail.url;
                // Sina, QZone and Renren take the first entry of imgInfosH as the image, so that
                // array needs at least one element.
                shareToPlatform(
                        detail.title,
                        detail.url,
                        detail.imgInfosH[0].imgUrl,
                        ctx,
                        content,
                        createShareListener(),
                        SinaWeibo.NAME);

                break;
            case R.id.share_wechat:
                // The loading indicator is shown only for WeChat, Moments and QZone;
                // ShareActionListener closes it when the share completes, fails or is cancelled.
                DialogUtils.showLoading(ctx, getString(R.string.wait));
                // WeChat gets a local file path in the app's files directory as its image, while
                // Moments uses a fixed remote image URL.
                String img = ctx.getFilesDir().getAbsolutePath() + "/ic_launcher.png";
                shareToWechat(detail.url, detail.title, ctx, img, detail.description, createShareListener());
                break;
            case R.id.share_wechatmoments:
                DialogUtils.showLoading(ctx, getString(R.string.wait));
                shareToWechatMoments(
                        detail.title,
                        detail.url,
                        "http://img1.news-portal.example/uploads/allimg/140409/19-140409154919.png",
                        ctx,
                        detail.description,
                        createShareListener());
                break;
            case R.id.share_tencent:
                String cText = TextUtils.isEmpty(detail.description) ? detail.url : detail.description + detail.url;
                // QQ gets a null image, which shareToQQ turns into an empty string.
                shareToQQ(
                        ctx,
                        detail.url,
                        detail.title,
                        null,
                        cText,
                        createShareListener());
                break;
            case R.id.share_zone:
                DialogUtils.showLoading(ctx, getString(R.string.wait));
                shareToPlatform(
                        detail.title,
                        detail.url,
                        detail.imgInfosH[0].imgUrl,
                        ctx,
                        detail.description,
                        createShareListener(),
                        QZone.NAME);
                break;

            case R.id.share_renren:
                shareToPlatform(
                        detail.title,
                        detail.url,
                        detail.imgInfosH[0].imgUrl,
                        ctx,
                        detail.description,
                        createShareListener(),
                        Renren.NAME);
                break;

            // Email shares the title plus the URL, and SMS the description plus the URL, both with
            // no separator.
            case R.id.share_email:
                shareByEmail(detail.title + detail.url);
                break;
            case R.id.share_msn:
                shareBySms(ctx, detail.description + detail.url);
                break;

        }
        // Every click ends by closing the dialog, including clicks on the empty area and the
        // cancel button, which have no case here.
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Stays null if no arguments were set, so the dialog should be opened through show().
            detail = (PictureDetail) args.getSerializable(DETAIL_KEY);
        }
    }
}
