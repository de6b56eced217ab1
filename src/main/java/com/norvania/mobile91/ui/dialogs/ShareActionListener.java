/*
 * Reports the outcome of a ShareSDK share: success and error each show a toast with an icon, using
 * the platform's context. Every outcome, including cancel, dismisses the loading indicator that
 * the dialogs may have shown.
 */
package com.norvania.mobile91.ui.dialogs;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.norvania.mobile91.R;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.ToastUtils;

import java.util.HashMap;

final class ShareActionListener implements PlatformActionListener {

    @Override
    public void onCancel(Platform platform,int action) {
        //取消分享
        DialogUtils.dismissLoading();
    }

    @Override
    public void onComplete(Platform platform, int action,HashMap<String, Object> res) {
        // The toast needs a Context; it is taken from the platform because the listener holds
        // none.
        Context ctx = platform.getContext();
        ToastUtils.getInstance().showCustomToast(ctx,
                ctx.getString(R.string.sharesuceed),
                R.drawable.toast_suceed);
        DialogUtils.dismissLoading();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Context ctx = platform.getContext();
        ToastUtils.getInstance().showCustomToast(ctx, ctx.getString(R.string.shareerror),
                R.drawable.toast_error);
        DialogUtils.dismissLoading();
    }
}
