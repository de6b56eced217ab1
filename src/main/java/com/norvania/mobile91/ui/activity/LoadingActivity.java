/*
 * Shows the loading layout, then picks one of two paths: on devices above API 20 whose installed
 * version name is not "2.4" it asks ServiceAPI.checkUpdate to check for an update, passing an
 * UpdateCheckCallback bound to this activity. Otherwise it posts a LoadingJumpRunnable after 2500
 * ms.
 */
package com.norvania.mobile91.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.norvania.mobile91.R;
import com.norvania.mobile91.dialog.ChoiceDialog;
import com.norvania.mobile91.server.api.ServiceAPI;

/**
 * Splash screen that either checks for an update or continues after a 2.5 s delay.
 */
public class LoadingActivity extends Activity{
	String apkUrl;
	ChoiceDialog updateDialog;
	boolean backPressed;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
		
		// 4.4以及一下的版本不提供升级
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && isVersionAllowed()) {
			ServiceAPI.checkUpdate(this, new UpdateCheckCallback(this));
		}else {
			// The Handler binds to the main looper here, so the runnable runs on the UI thread.
			new Handler().postDelayed(new LoadingJumpRunnable(this),
					2500);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Records the press; default back handling still runs.
			backPressed = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	static View.OnClickListener newClickListener(LoadingActivity activity) {
		return new LoadingClickListener(activity);
	}

	/**
	 * 使用系统浏览器打开指定地址
	 */
	static void openUrl(LoadingActivity activity, String url) {
		// If no installed app handles the URI, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	/**
	 * 当前版本号不为2.4时返回true
	 */
	private boolean isVersionAllowed() {
		// Starts as true, so a failed package lookup still allows the check.
		boolean allowed = true;
		PackageManager packageManager = getPackageManager();
		PackageInfo info;
		try {
			info = packageManager.getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			String versionName = info.versionName;
			// TextUtils.equals accepts null, so a missing versionName leaves the check allowed.
			if (TextUtils.equals(versionName, "2.4")) {
				allowed = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return allowed;
	}
}
