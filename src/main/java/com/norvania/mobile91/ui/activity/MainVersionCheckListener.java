/*
 * Handles the version-check reply for MainActivity. A non-null info with a nonzero update stores
 * the url and opens an update choice dialog. A zero update does nothing, and a null info shows a
 * network-error toast. A failed request is dropped silently by the empty onError.
 */
package com.norvania.mobile91.ui.activity;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.NewVersionInfo;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.utils.DialogUtils;
import com.norvania.mobile91.utils.ToastUtils;

class MainVersionCheckListener extends OnResponseListener<NewVersionInfo>
{
  final MainActivity activity;

  MainVersionCheckListener(MainActivity activity)
  {
   
    this.activity = activity;
  }


  public void onError(ResultCode resultCode)
  {
  }

  public void onSucceed(NewVersionInfo result)
  {
    onVersionInfo(result);
  }

  public void onVersionInfo(NewVersionInfo info)
  {
    if (info != null)
    {
      // Only a nonzero value counts. For example, update 1 opens the dialog, and update 0 leaves
      // the screen unchanged.
      if (info.update != 0)
      {
        // The url is stored on the activity before the dialog is created.
        this.activity.updateUrl = info.url;
        // versionName fills the format string. The returned dialog is kept in
        // updateDialog.
        this.activity.updateDialog = DialogUtils.showDialog(this.activity, R.layout.hastitle_choice_dialog, this.activity.createUpdateClickListener(), this.activity.getString(R.string.set_newversion), String.format(this.activity.getString(R.string.set_currentvsersion), new Object[] { info.versionName }));
      }
    }
    else
      ToastUtils.showToastWithIcon(this.activity, this.activity.getString(R.string.net_error), R.drawable.toast_error);

  }
}
