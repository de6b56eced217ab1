/*
 * Handles the use-gift dialog buttons: cancel closes it, and "sure" launches the app named by the
 * dialog's packageName.
 */
package com.norvania.mobile91.coolplay.dialogs;

import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.coolplay.games.AppInstallChecker;

class UseGiftClickListener implements View.OnClickListener {
    final UseGiftDialogFragment fragment;

    UseGiftClickListener(UseGiftDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.cancel: {
                fragment.dismiss();
                break;
            }

            case R.id.sure: {
                try {
                    // dismiss follows the launch inside the try, so when the launch throws, the
                    // dialog stays open and the error is only logged.
                    AppInstallChecker.launchApp(v.getContext(), fragment.packageName);
                    fragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
