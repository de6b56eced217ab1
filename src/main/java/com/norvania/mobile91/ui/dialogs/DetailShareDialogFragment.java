/*
 * Share dialog for an article, built on BaseShareDialog with the more bar shown. show() stores the
 * ArticleDetail as a Serializable argument, which onViewCreated reads back into article. Each
 * click either starts a share through the base helpers with a fresh ShareActionListener, or runs a
 * more-bar action: open favorites, toggle night mode, copy the article URL or open comments; the
 * dialog then closes.
 */
package com.norvania.mobile91.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.ui.activity.CommentActivity;
import com.norvania.mobile91.ui.activity.MyCollectActivity;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.ToastUtils;

public class DetailShareDialogFragment extends BaseShareDialog {
	
	private ArticleDetail article;
    private static String DETAIL_KEY = "BUNDLE_DETAIL_NAME";

	/**
	 * Broadcasts the new night-mode flag under the action and extra key below, for receivers
	 * registered for that action.
	 */
	private void sendNightModeBroadcast(Context ctx, boolean value){
		Intent intent = new Intent();
		intent.setAction("com.norvania.mobile91.nightmode.action");
		intent.putExtra("NIGHTMODE_FLAGS", value);
		ctx.sendBroadcast(intent);
	}

    public static void show(FragmentManager fm, ArticleDetail article) {
        DetailShareDialogFragment dialog = new DetailShareDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(DETAIL_KEY, article);
        dialog.setArguments(args);
        dialog.show(fm, "SHARE_DIALOG");
    }

	@Override
	protected boolean isMoreBarHidden() {
        return false;
	}

	@Override
	public void onClick(View v) {
			Context ctx = v.getContext();
		switch (v.getId()) {
		case R.id.share_sina:
			DialogUtils.showLoading(ctx, getString(R.string.wait));
			// An exception from building or starting the Sina share closes the loading dialog and
			// shows the share error; only this branch catches one.
			try {
				// Sina text is the description and URL joined with no separator, with the
				// thumbnail as the image.
				shareToPlatform(article.title, article.articleUrl, article.thumbUrl, ctx, article.description + article.articleUrl, createShareListener(), SinaWeibo.NAME);
			} catch (Exception e) {
				DialogUtils.dismissLoading();
				ToastUtils.showToastWithIcon(ctx, getString(R.string.shareerror), R.drawable.toast_error);
			}
			break;
		case R.id.share_wechat:
            // WeChat friends get a local image path in the files directory; Moments always get the
            // fixed remote image, whatever URL is passed here.
            String img = ctx.getFilesDir().getAbsolutePath() + "/ic_launcher.png";
            DialogUtils.showLoading(ctx, ctx.getResources().getString(R.string.wait));
			shareToWechatFriends(ctx, article.articleUrl, article.title, img, article.description, createShareListener());
			break;
		case R.id.share_wechatmoments:
            DialogUtils.showLoading(ctx, ctx.getResources().getString(R.string.wait));
			shareToWechatMomentsDefaultImage(ctx, article.articleUrl, article.title, "http://img1.news-portal.example/uploads/allimg/140409/19-140409154919.png", article.description, createShareListener());
			break;
		case R.id.share_tencent:
			// QQ text is the description plus the URL. Like Renren, email and SMS, QQ shows no
			// loading indicator.
			shareToQQ(ctx, article.articleUrl, article.title, null, article.description + article.articleUrl, createShareListener());
			break;
		case R.id.share_zone:
            DialogUtils.showLoading(ctx, ctx.getResources().getString(R.string.wait));
            shareToPlatform(
                    article.title,
                    article.articleUrl,
                    article.thumbUrl,
                    ctx,
                    article.description,
                    createShareListener(),
                    QZone.NAME);
			break;

		case R.id.share_renren:
            shareToPlatform(
                    article.title,
                    article.articleUrl,
                    article.thumbUrl,
                    ctx,
                    article.description,
                    createShareListener(),
                    Renren.NAME);
			break;

		case R.id.share_email:
			shareByEmail(article.description + article.articleUrl);
			break;
		case R.id.share_msn:
			shareBySms(ctx, article.description + article.articleUrl);
			break;
		case R.id.more_favorite:
			ctx.startActivity(new Intent(ctx, MyCollectActivity.class));
			break;
		case R.id.more_theme:
			// Reads the current mode, stores its opposite, then rebuilds the button from the
			// stored value, so the write must come before refreshThemeButton; e.g. night mode true
			// stores false, and the button then offers night mode.
			boolean isNightMode = isNightMode(ctx);
			AppPreferences.getInstance(ctx).setThemeMode(!isNightMode);
			refreshThemeButton(ctx);
			sendNightModeBroadcast(ctx, !isNightMode);
			break;
		case R.id.more_chaining:
			// Copies only the article URL and confirms with a toast.
			copyToClipboard(ctx, article.articleUrl);
			ToastUtils.showToastWithIcon(ctx, "已复制", R.drawable.toast_suceed);
			break;
		case R.id.more_commend:
			Intent intent = new Intent(ctx, CommentActivity.class);
			// The comment screen receives the article id under this extra key.
			intent.putExtra("MOBILE_EXTRA_INFOR_ID", article.id);
			ctx.startActivity(intent);
			break;
		}
			// Every click ends by closing the dialog, including clicks on ids with no case, such
			// as the empty area and the cancel button.
			dismiss();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            article = (ArticleDetail) args.getSerializable(DETAIL_KEY);
        }
	}

    private void refreshThemeButton(Context ctx){
		boolean isNightMode = isNightMode(ctx);
		Resources resources = ctx.getResources();
		Drawable icon = resources.getDrawable(isNightMode?R.drawable.more_theme_day:R.drawable.more_theme_night);
		// Uses getView(), so it must run while the dialog's view exists, before dismiss().
		TextView themeText = (TextView) getView().findViewById(R.id.more_theme);
		themeText.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		// The icon and label offer the mode that is not currently active.
		themeText.setText(isNightMode?"日间模式":"夜间模式");
	}

    /**
     * true means night mode.
     */
    private boolean isNightMode(Context ctx){
		return AppPreferences.getInstance(ctx).isThemeMode();
	}
}
