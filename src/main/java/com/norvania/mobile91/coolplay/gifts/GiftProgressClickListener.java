/*
 * Handles a tap on a gift row's progress circle. A full circle means sold out and only shows a
 * toast. Otherwise, an installed app leads to an obtain-gift request answered by
 * ObtainResponseListener, and a missing app to the obtain-gift dialog.
 */
package com.norvania.mobile91.coolplay.gifts;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norvania.mobile91.coolplay.dialogs.ObtainGiftDialogFragment;
import com.norvania.mobile91.coolplay.games.AppInstallChecker;
import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.norvania.mobile91.utils.ToastUtils;

class GiftProgressClickListener implements View.OnClickListener {
    final CircleProgressBar progressBar;

    GiftProgressClickListener(CircleProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private OnResponseListener<ObtainGiftResult> createResponseListener(Context context, GiftBean bean) {
        return new ObtainResponseListener(this, context, bean);
    }

    @Override
    public void onClick(View v) {
        // A progress of 1 or more means every gift is claimed, so no request is made; for example,
        // 100 total with 0 left gives exactly 1.
        if (progressBar.progress >= 1) {
            ToastUtils.showToast(progressBar.getContext(), "非常抱歉,礼包已经被领完了,下次要早点来哟...");
            return;
        }
        Context context = v.getContext();
        // Nothing happens before setGiftBean has been called or when the gift lacks app info.
        if (progressBar.giftBean != null && progressBar.giftBean.appInfo != null) {
            if (AppInstallChecker.isAppInstalled(context, progressBar.giftBean.appInfo.packageName)) {
                ServiceAPI.requestObtainGift(context, progressBar.giftBean.id, createResponseListener(context, progressBar.giftBean));
            } else {
                ObtainGiftDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), progressBar.giftBean.appInfo, false);
            }
        }
    }
}
