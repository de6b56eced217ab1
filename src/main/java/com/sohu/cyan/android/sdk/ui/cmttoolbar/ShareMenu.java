/*
 * Builds a full-screen popup with a dimmed backdrop over a white bottom panel. The panel holds a
 * "分享到" heading above a row of four equal buttons for Weibo, QQ, WeChat friends and WeChat
 * timeline. The constructor builds the whole view tree once and show only displays it. Each button
 * passes the stored title, url and imgUrl, plus its own platform, to CyanSdk.shareTopic. show
 * casts context to Activity, so the menu must be built with an Activity.
 */
package com.sohu.cyan.android.sdk.ui.cmttoolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.api.CyanSdk.SharePlatform;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

public class ShareMenu {

	String title,url;
	String imgUrl;
	Context context;
	private PopupWindow pop;
	@SuppressWarnings("deprecation")
	public ShareMenu(Context context ,String title ,String url,String imgUrl) {
		this.title=title;
		this.url=url;
		this.context=context;
		this.imgUrl=imgUrl;
		
		RelativeLayout mainLt=new RelativeLayout(context);
		mainLt.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout toolLt=new RelativeLayout(context);
		toolLt.setLayoutParams(params);
		toolLt.setPadding(0, WidgetUtil.dip2px(context, 20.0f), 0, WidgetUtil.dip2px(context, 37.0f));
		toolLt.setBackgroundColor(Color.WHITE);

		TextView shareToView=new TextView(context);
		// The id 9003 lets socialParams place the button row below this heading through
		// RelativeLayout.BELOW; both places must use the same value.
		shareToView.setId(9003); 
		shareToView.setText("分享到");
		shareToView.setGravity(Gravity.CENTER_HORIZONTAL);
		// The size is converted from dp to px and then set in px units, so 12 dp becomes 24 px on
		// a density-2 screen.
		shareToView.setTextSize(TypedValue.COMPLEX_UNIT_PX, WidgetUtil.dip2px(context, 12.0f));

		LinearLayout.LayoutParams shareViewParams=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		shareToView.setLayoutParams(shareViewParams);
		toolLt.addView(shareToView);
		LinearLayout socialLt=new LinearLayout(context);
		RelativeLayout.LayoutParams socialParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		socialParams.addRule(RelativeLayout.BELOW, 9003);
		socialParams.setMargins(0, WidgetUtil.dip2px(context,40.0f), 0, 0);
		socialLt.setLayoutParams(socialParams);
		socialLt.setOrientation(LinearLayout.HORIZONTAL);
		socialLt.addView(createShareBtn("微博", CyanSdk.ico14, SharePlatform.SINA_WEIBO));
		socialLt.addView(createShareBtn("QQ", CyanSdk.ico16, SharePlatform.QQ));
		socialLt.addView(createShareBtn("微信好友", CyanSdk.ico18,SharePlatform.WXFRIENDS));
		socialLt.addView(createShareBtn("微信朋友圈", CyanSdk.ico19,SharePlatform.WXCIRCLE));
		
		toolLt.addView(socialLt);
		mainLt.addView(toolLt);
		// The popup is focusable and matches the parent in both directions, so it covers the
		// window. Its background, black at alpha 150 of 255, dims the activity everywhere outside
		// the white panel.
		pop=new PopupWindow(mainLt,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
		ColorDrawable background=new ColorDrawable(Color.argb(150, 0, 0, 0));
		pop.setBackgroundDrawable(background);
	}
	
	
	/**
	 * Each cell has width 0 and weight 1, so the four cells split the row width equally. The image
	 * button is 45 dp square, with the label 12 dp below it.
	 */
	private LinearLayout createShareBtn(String name,Drawable img,final SharePlatform platform){
		LinearLayout buttonLt=new LinearLayout(context);
		buttonLt.setOrientation(LinearLayout.VERTICAL);
		buttonLt.setGravity(Gravity.CENTER_HORIZONTAL);
		buttonLt.setLayoutParams(new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT,1));
		ImageButton imgButton=new ImageButton(context);
		imgButton.setLayoutParams(new LinearLayout.LayoutParams(
				WidgetUtil.dip2px(context, 45.0f),WidgetUtil.dip2px(context, 45.0f)));
		imgButton.setBackgroundDrawable(img);
		buttonLt.addView(imgButton);
		TextView label = new TextView(context);
		
		label.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, WidgetUtil.dip2px(context,8.0f));
		label.setText(name); 
		label.setPadding(0, WidgetUtil.dip2px(context,12.0f), 0, 0);
		buttonLt.addView(label);
		imgButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CyanSdk sdk=CyanSdk.getInstance(context);
				// The menu's context and the button's fixed platform go to shareTopic, which
				// decides how to reach that platform.
				sdk.shareTopic(title,url,imgUrl,context,platform);
			}
		});
		
		return buttonLt;
	}
	
	
	public void show(){
		// Uses the first child of the activity's content frame, the activity's own root view, as
		// the anchor. This needs an Activity whose content view has already been set.
		ViewGroup mainFrame=(ViewGroup) ((ViewGroup)((Activity)context).findViewById(android.R.id.content)).getChildAt(0);
		// Because the popup is full size, BOTTOM|RIGHT with zero offsets makes it fill the window,
		// with the panel aligned to the bottom.
		pop.showAtLocation(mainFrame, Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
	}
}
