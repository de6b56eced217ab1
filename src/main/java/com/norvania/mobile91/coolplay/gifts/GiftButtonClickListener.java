/*
 * Handles a tap on a gift button. If the gift's app is installed, it asks the server to obtain the
 * gift and routes the reply to a GiftButtonResponseListener. Otherwise it shows the obtain-gift
 * dialog for that app.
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

class GiftButtonClickListener implements View.OnClickListener {
    final CoolGiftButton button;

    GiftButtonClickListener(CoolGiftButton button) {
        this.button = button;
    }

    private OnResponseListener<ObtainGiftResult> createResponseListener(Context context, GiftBean bean) {
        return new GiftButtonResponseListener(this, context, bean);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // Without a bean or app info nothing happens, since the install check needs the package
        // name.
        if (button.mGiftBean != null && button.mGiftBean.appInfo != null) {
            if (AppInstallChecker.isAppInstalled(context, button.mGiftBean.appInfo.packageName)) {
                ServiceAPI.requestObtainGift(context, button.mGiftBean.id, createResponseListener(context, button.mGiftBean));
            } else {
                // The cast requires the button to sit in a FragmentActivity.
                ObtainGiftDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), button.mGiftBean.appInfo, false);
            }
        }
    }
}
