/*
 * Common base for the share dialogs. It inflates the shared layout and makes itself the click
 * listener for the share targets and, when the subclass allows it, for the more bar; subclasses
 * supply onClick. Static and protected helpers fill ShareSDK parameter objects for each platform,
 * attach a PlatformActionListener and start the share, or pass text to email, SMS or the clipboard
 * through intents and system services. The WeChat targets are enabled only when the package
 * checked by isWechatInstalled is on the device; otherwise they are shown disabled with other
 * icons.
 */
package com.norvania.mobile91.ui.dialogs;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShareDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Android获取所有已安装的包名列表
     */
    public static ArrayList<String> getInstalledPackageNames(Context context) {
        // Returns the package name of each application the package manager reports;
        // GET_UNINSTALLED_PACKAGES also includes apps that were removed but kept their data.
        ArrayList<String> appPackageName = new ArrayList<String>();
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo pn : packages) {
            appPackageName.add(pn.packageName);
        }
        return appPackageName;
    }

    /**
     * 判断app是否已安装
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        // Fetches the full list on every call and scans it linearly; the match is exact and
        // case-sensitive.
        ArrayList<String> packagenames = getInstalledPackageNames(context);
        return packagenames.contains(packagename);
    }

    private void setDisabledWithIcon(View v, int iconId) {
        // A disabled, non-clickable view never reaches onClick. The view must be a TextView, and
        // its top drawable is replaced by iconId.
        v.setEnabled(false);
        v.setClickable(false);
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
    }

    /**
     * True hides the divider and the more bar in onCreateView, and their buttons then get no click
     * listener.
     */
    protected abstract boolean isMoreBarHidden();

    public static void shareToWechat(String url, String title, Context ctx, String img, String content, PlatformActionListener listener) {
        Wechat.ShareParams params = new Wechat.ShareParams();
        // Null or empty text, title and URL become empty strings; the image path is passed
        // unchanged.
        params.text = emptyIfNull(content);
        params.imagePath = img;
        params.title = emptyIfNull(title);
        params.url = emptyIfNull(url);
        params.shareType = 4;// 非常重要：一定要设置分享属性
        Platform wechat = ShareSDK.getPlatform(ctx, Wechat.NAME);
        wechat.setPlatformActionListener(listener); // 设置分享事件回调
        wechat.share(params);
    }

    public static void shareToWechatMoments(String title, String url, String img, Context ctx, String content, PlatformActionListener listener){
        WechatMoments.ShareParams wp = new WechatMoments.ShareParams();
        // Unlike shareToWechat, title and text are passed as given; only the image URL and page
        // URL fall back to empty strings.
        wp.title = title;
        wp.imageUrl = emptyIfNull(img);
        wp.url = emptyIfNull(url);
        wp.text = content;
        wp.shareType = 4;// 非常重要：一定要设置分享属性
        Platform wechat = ShareSDK.getPlatform(ctx, WechatMoments.NAME);
        wechat.setPlatformActionListener(listener); // 设置分享事件回调
        wechat.share(wp);
    }

    /**
     * share to specific platform
     */
    public static void shareToPlatform(String title, String url, String img, Context ctx, String content, PlatformActionListener listener, String platformName) {
         Platform.ShareParams sp = new Platform.ShareParams();
         // QZone and Renren also get a title, title URL, and site name and site URL from string
         // resources, plus the raw content as a comment.
         if(TextUtils.equals(platformName, QZone.NAME) || TextUtils.equals(platformName, Renren.NAME)){
             sp.setTitle(emptyIfNull(title));
             sp.setTitleUrl(emptyIfNull(url));
             sp.setSite(ctx.getString(R.string.share_site));
             sp.setSiteUrl(ctx.getString(R.string.share_siteurl));
             sp.setComment(content);
         }
         // Every platform gets text, URL and image URL, with null or empty values replaced by
         // empty strings.
         sp.setText(emptyIfNull(content));
         sp.setUrl(emptyIfNull(url));
         sp.setImageUrl(emptyIfNull(img));
        Platform platform = ShareSDK.getPlatform(ctx, platformName);
        platform.setPlatformActionListener(listener); // 设置分享事件回调
        platform.share(sp);
    }

    protected static PlatformActionListener createShareListener(){
        // Returns a new ShareActionListener on each call.
        return new ShareActionListener();
    }

    private static String emptyIfNull(String value) {
        // TextUtils.isEmpty covers both null and "", so any empty input yields "".
        return TextUtils.isEmpty(value) ? "" : value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent theme without a title bar lets the dialog layout draw over the screen
        // behind it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_share_layout, container, false);
        // The empty area and the cancel button also use this listener; no subclass has a case for
        // them, so tapping them only dismisses the dialog.
        v.findViewById(R.id.empty).setOnClickListener(this);

        v.findViewById(R.id.share_sina).setOnClickListener(this);
        View wechat = v.findViewById(R.id.share_wechat);

        // WeChat and Moments are enabled or disabled together, based on a single installation
        // check.
        if (isWechatInstalled()) {
            wechat.setOnClickListener(this);
            v.findViewById(R.id.share_wechatmoments).setOnClickListener(this);
        } else {
            setDisabledWithIcon(wechat, R.drawable.unshare_weixin);
            setDisabledWithIcon(v.findViewById(R.id.share_wechatmoments), R.drawable.unshare_pengyou);
        }

        v.findViewById(R.id.share_tencent).setOnClickListener(this);
        v.findViewById(R.id.share_zone).setOnClickListener(this);
        v.findViewById(R.id.share_renren).setOnClickListener(this);
        v.findViewById(R.id.share_email).setOnClickListener(this);
        v.findViewById(R.id.share_msn).setOnClickListener(this);

        v.findViewById(R.id.more_cancel).setOnClickListener(this);

        if (isMoreBarHidden()) {
            v.findViewById(R.id.line).setVisibility(View.GONE);
            v.findViewById(R.id.more_bar).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.more_favorite).setOnClickListener(this);
            TextView themeText = (TextView) v.findViewById(R.id.more_theme);
            themeText.setOnClickListener(this);
            v.findViewById(R.id.more_chaining).setOnClickListener(this);
            v.findViewById(R.id.more_commend).setOnClickListener(this);

            // isThemeMode() true means night mode; the button then offers day mode, and the reverse.
            boolean isNightMode = AppPreferences.getInstance(getActivity()).isThemeMode();
            themeText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(isNightMode ? R.drawable.more_theme_day : R.drawable.more_theme_night), null, null);
            themeText.setText(isNightMode ? "日间模式" : "夜间模式");

        }

        return v;
    }

    private boolean isWechatInstalled() {
        // Uses getActivity(), so it is valid only while the fragment is attached, as it is in
        // onCreateView.
        return isAppInstalled(getActivity(), "com.tencent.mm");
    }

    protected void shareByEmail(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_TEXT, content);

        try {
            // The chooser is started from the host activity with request code 1001, so any result
            // goes to the activity, not this fragment; any exception shows a failure toast
            // instead.
            getActivity().startActivityForResult(Intent.createChooser(intent, getString(R.string.chose_email_software)), 1001);
        } catch (Exception e) {
            ToastUtils.showToastWithIcon(getActivity(), "分享失败，您未安装邮件收发系统!", R.drawable.toast_error);
        }
    }

    protected void shareBySms(Context ctx, String content) {
        // An empty smsto: address opens the SMS composer with no recipient and the content as the
        // body; unlike email, failures are not caught here.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", content);
        ctx.startActivity(it);
    }

    protected void shareToQQ(Context ctx, String url, String title, String img, String text, PlatformActionListener listener) {
        // Title and URL are passed as given; text and image path fall back to empty strings, so a
        // null image becomes "".
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(emptyIfNull(text));
        sp.setImagePath(emptyIfNull(img));
        sp.setUrl(url);
        Platform qq = ShareSDK.getPlatform(ctx, QQ.NAME);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    protected void shareToWechatFriends(Context ctx, String url, String title, String img, String content, PlatformActionListener listener){
        Wechat.ShareParams params = new Wechat.ShareParams();
        // Uses the setter API and looks up the platform by name alone; all four fields fall back
        // to empty strings.
        params.setShareType(4);
        params.setTitle(emptyIfNull(title));
        params.setText(emptyIfNull(content));
        params.setUrl(emptyIfNull(url));
        params.setImagePath(emptyIfNull(img));
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(listener);
        wechat.share(params);
    }

    protected void shareToWechatMomentsDefaultImage(Context ctx, String url, String title, String img, String content, PlatformActionListener listener){
        WechatMoments.ShareParams wp = new WechatMoments.ShareParams();
        // The image URL is always the fixed remote image.
        wp.title = emptyIfNull(title);
        wp.imageUrl = emptyIfNull("http://img1.news-portal.example/uploads/allimg/140409/19-140409154919.png");
        wp.url = emptyIfNull(url);
        wp.text = emptyIfNull(content);
        wp.shareType = 4;// 非常重要：一定要设置分享属性
        Platform wechat = ShareSDK.getPlatform(ctx, WechatMoments.NAME);
        wechat.setPlatformActionListener(listener); // 设置分享事件回调
        wechat.share(wp);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void copyToClipboard(Context ctx, String content) {
        // The check is strictly greater than, so HONEYCOMB itself uses the older text clipboard;
        // e.g. API 11 takes the else branch and API 12 takes the ClipData branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("CoolPlayLable", content));
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
        }
    }
}
