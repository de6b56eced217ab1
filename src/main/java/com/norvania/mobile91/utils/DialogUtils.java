/*
 * Shows and hides app dialogs. One kind is a choice dialog wired to a single click listener. The
 * other is a loading dialog held in a static field. Each loading call first dismisses the previous
 * one, so only one loading dialog is tracked at a time.
 */
package com.norvania.mobile91.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.dialog.ChoiceDialog;
import com.norvania.mobile91.dialog.NoticeDialog;

public class DialogUtils {
	
	private static NoticeDialog loadingDialog;

	public static ChoiceDialog showDialog(Context context, int type ,View.OnClickListener listener, String title, String content) {
		ChoiceDialog dialog = new ChoiceDialog(context, type , R.style.CustomDialog);
		dialog.show();
		dialog.setMessage(content);
		dialog.setTitle(title);
		// One listener receives clicks from the cancel, confirm and no-notice buttons, so it must
		// tell them apart by the clicked view.
		dialog.setCancelListener(listener);
		dialog.setSureListener(listener);
		dialog.setNoNoticeListener(listener);
		return dialog;
	}
	
	public static void dismissLoading() {
        // The field is cleared only when the dialog is showing; a dialog already closed by the
        // user stays referenced until the next show replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.cancel();
            } catch (Exception e) {
            }
            loadingDialog = null;
        }
    }

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
	}
	
	/**
	 * Loading dialogs shown this way can be cancelled by the user.
	 */
	public static void showLoading(Context context, String msg) {
        showCancelableLoading(context, msg, true);
    }

	public static void showCancelableLoading(Context context, String msg,
            boolean cancelable) {
        dismissLoading();
        loadingDialog = new NoticeDialog(context, R.style.CustomDialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
        loadingDialog.setMessage(msg);
    }
}
