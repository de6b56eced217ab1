/*
 * Handles the reply when a gift is claimed from a progress circle. An error or a missing card
 * number gives a failure toast. A card number gives a success toast and a clipboard copy, plus the
 * how-to-use dialog when the gift has app info.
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

class ObtainResponseListener extends OnResponseListener<ObtainGiftResult> {
    final GiftProgressClickListener owner;
    final Context context;
    final GiftBean bean;

    ObtainResponseListener(GiftProgressClickListener owner, Context context, GiftBean bean) {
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
        // With a null context the result is dropped, without even a toast.
        if (context == null) {
            return;
        }
        if (result == null || TextUtils.isEmpty(result.cardNum)) {
            ToastUtils.showToast(context, "领取失败!");
        } else {
            ToastUtils.showToast(context, "领取成功!");
            String cardNum = result.cardNum;
            CircleProgressBar.copy(context, cardNum);
            if (bean != null && bean.appInfo != null) {
                // The cast requires the context passed from the click handler to be a
                // FragmentActivity.
                UseGiftDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                        bean.howtouse, bean.appInfo.packageName);
            }
        }
    }
}
