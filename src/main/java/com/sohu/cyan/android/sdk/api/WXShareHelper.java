package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShareHelper {

	public static String WEIXIN_APP_ID;
	private static IWXAPI wxApi;
	
	/**
	 * Builds a webpage message with title, url and thumbnail and sends it with the scene for the
	 * chosen platform.
	 */
	public static void shareWX(Context context,CyanSdk.SharePlatform platform,String title,String url,Bitmap bitmap){
		wxApi=WXAPIFactory.createWXAPI(context,WEIXIN_APP_ID , false);
		wxApi.registerApp(WEIXIN_APP_ID);
		
		// WXCIRCLE and any other platform go to the timeline. Only WXFRIENDS goes to a chat.
		int scene = SendMessageToWX.Req.WXSceneTimeline;
		switch(platform){
			case WXCIRCLE:{
				scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			break;
			case WXFRIENDS:{
				scene = SendMessageToWX.Req.WXSceneSession;
			}
			break;
		}
		
		WXWebpageObject webpage=new WXWebpageObject();
		webpage.webpageUrl=url;
		
		WXMediaMessage msg=new WXMediaMessage(webpage);
		msg.title=title;
		msg.description=title;
		// The image scaled to 150 x 150 as JPEG at quality 30 keeps the thumbnail within WeChat's
		// limit. The bitmap must not be null.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount()); 
		Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 30, baos);
		msg.thumbData = baos.toByteArray();
		
		SendMessageToWX.Req req=new SendMessageToWX.Req();
		// The id is "cyan" plus the current millis.
		req.transaction="cyan"+String.valueOf(System.currentTimeMillis());
		req.message=msg;
		req.scene=scene;
		wxApi.sendReq(req);
	}
}
