/*
 * Shows centered toasts built from the custom_toast layout, with a message and an optional icon.
 * The static methods inflate a fresh toast on each call. The lazily created singleton keeps one
 * Toast, which init must build before showCustomToast reuses it for each later message. An icon id
 * of -1 means no icon, and the icon view keeps the visibility the layout gives it.
 */
package com.norvania.mobile91.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;

public class ToastUtils {
	
	private Toast toast;
	
	private static ToastUtils instance = null;
	/**
	 * Creates the instance on first use, and checks again inside the class lock before creating
	 * it.
	 */
	public static ToastUtils getInstance(){
		if(instance == null){
			synchronized(ToastUtils.class){
				if(instance == null)
				instance = new ToastUtils();
			}
		}
		return instance;
	}
	
	public static void showToast(Context context, String msg){
		showToastWithIcon(context, msg, -1);
	}
	
	public static void showToastWithIcon(Context context,String msg, int imgResId){
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.custom_toast, null);
		TextView message = (TextView) layout.findViewById(R.id.toast_message_tv);
		ImageView img = (ImageView)layout.findViewById(R.id.toast_icon);
		// -1 skips the icon, leaving the icon view as the layout defines it.
		if(imgResId != -1){
			img.setImageResource(imgResId);
			img.setVisibility(View.VISIBLE);
		}
		message.setText(msg);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Must run before showCustomToast, which reads the toast field this sets.
	 */
	public void init(Context context){
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.custom_toast, null);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Reuses the view that init inflated, so each call replaces the previous text on the same
	 * Toast.
	 */
	public void showCustomToast(Context context,String msg, int imgResId){
		View layout = toast.getView();
		TextView tv = (TextView) layout.findViewById(R.id.toast_message_tv);
		// In theme mode the message text takes the night text color.
		if(AppPreferences.getInstance(context).isThemeMode())
			tv.setTextColor(context.getResources().getColor(R.color.night_childview_selected_textcolor));
		ImageView img = (ImageView)layout.findViewById(R.id.toast_icon);
		if(imgResId != -1){
			img.setImageResource(imgResId);
			img.setVisibility(View.VISIBLE);
		}
		tv.setText(msg);
		toast.show();
	}
}
