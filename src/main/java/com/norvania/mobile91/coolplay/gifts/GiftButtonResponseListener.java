/*
 * Turns the reply to an obtain-gift request into feedback. An error or a missing card number gives
 * a failure toast. A card number gives a success toast and a clipboard copy, plus the how-to-use
 * dialog when the gift has app info.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.norvania.mobile91.coolplay.dialogs.UseGiftDialogFragment;
import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.ToastUtils;

/**
 * Obtain-gift result handler for the button path. It matches ObtainResponseListener.
 */
class GiftButtonResponseListener extends OnResponseListener<ObtainGiftResult> {
    final GiftButtonClickListener owner;
    final Context context;
    final GiftBean bean;

    GiftButtonResponseListener(GiftButtonClickListener owner, Context context, GiftBean bean) {
        this.owner = owner;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onSucceed(ObtainGiftResult data) {
        handleResult(data);
    }

    @Override
    public void onError(ResultCode resultCode) {
        ToastUtils.showToast(context, "领取失败!");
    }

    public void handleResult(ObtainGiftResult result) {
        if (context == null) {
            return;
        }
        // An empty or absent card number counts as failure even when the request itself succeeded.
        if (result == null || TextUtils.isEmpty(result.cardNum)) {
            ToastUtils.showToast(context, "领取失败!");
        } else {
            ToastUtils.showToast(context, "领取成功!");
            String cardNum = result.cardNum;
            // The number is copied even when no dialog follows because the bean lacks app info.
            CircleProgressBar.copy(context, cardNum);
            if (bean != null && bean.appInfo != null) {
                UseGiftDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                        bean.howtouse, bean.appInfo.packageName);
            }
        }
    }
}
