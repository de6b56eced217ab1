/*
 * A 30 dp toolbar button that opens a ShareMenu. A background thread downloads the share image and
 * stores it in CyanSdk, where ShareActivity later reads it for Weibo. The thread then posts to a
 * Handler, which attaches the click listener. Until the download finishes, clicks do nothing.
 */
package com.sohu.cyan.android.sdk.ui.cmttoolbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.util.ImageUtil;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

@SuppressLint("ViewConstructor")
public class ShareButton extends ImageButton{

	@SuppressLint("HandlerLeak")
	public ShareButton(final Activity activity,final String title,final String url,final String imgUrl) {
		super(activity);
		// The Handler binds to the looper of the thread that builds the button, so
		// setOnClickListener runs on the UI thread.
		final Handler handler=new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				switch(msg.what){
					case 1:{
						final ShareMenu menu=new ShareMenu(activity, title, url, imgUrl);
						ShareButton.this.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
									menu.show();
							}
						});
					}
					break;
				}
			} 
		};

		new Thread(){
			@Override
			public void run() {
				// The image is stored before the message is sent, so it is already set by the time
				// the menu can be opened.
				Bitmap bitMapFromUrl=ImageUtil.getBitMapFromUrl(imgUrl);
				Message msg=new Message();
				msg.what=1;
				CyanSdk.getInstance(activity).setShareTopicImg(bitMapFromUrl);
				handler.sendMessage(msg);
			}
		}.start();

		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
				WidgetUtil.dip2px(activity, 30.0f),WidgetUtil.dip2px(activity, 30.0f));
		params.setMargins(WidgetUtil.dip2px(activity, 100.0f), 0, 0, 0);
		setBackgroundDrawable(CyanSdk.ico03);
		setLayoutParams(params);
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					v.setBackgroundDrawable(CyanSdk.ico04);
				}else if (event.getAction()==MotionEvent.ACTION_UP) {
					v.setBackgroundDrawable(CyanSdk.ico03);
				}
				// Returning false leaves the event unconsumed, so the click listener still fires
				// after the icon swap.
				return false;
			}
		});

	}

}
