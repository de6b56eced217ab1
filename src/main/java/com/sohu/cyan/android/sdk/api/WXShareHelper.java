package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.a.b;
import com.tencent.mm.sdk.a.d;
import com.tencent.mm.sdk.a.e;
import com.tencent.mm.sdk.a.g;
import com.tencent.mm.sdk.a.j;

import java.io.ByteArrayOutputStream;

public class WXShareHelper {

	public static String WEIXIN_APP_ID;
	private static b wxApi;
	
	/**
	 * Builds a webpage message with title, url and thumbnail and sends it with the scene for the
	 * chosen platform.
	 */
	public static void shareWX(Context context,CyanSdk.SharePlatform platform,String title,String url,Bitmap bitmap){
		wxApi=e.a(context,WEIXIN_APP_ID , false);
		wxApi.a(WEIXIN_APP_ID);
		
		// WXCIRCLE and any other platform use scene 1. Only WXFRIENDS uses 0.
		int scene = 1;
		switch(platform){
			case WXCIRCLE:{
				scene = 1;
			}
			break;
			case WXFRIENDS:{
				scene = 0;
			}
			break;
		}
		
		j webpage=new j();
		webpage.a=url;
		
		g msg=new g(webpage);
		msg.b=title;
		msg.c_3=title;
		// JPEG at quality 30 keeps the thumbnail small. The bitmap must not be null.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount()); 
		bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		msg.d = baos.toByteArray();
		
		d req=new d();
		// The id is "cyan" plus the current millis.
		req.a="cyan"+String.valueOf(System.currentTimeMillis());
		req.b=msg;
		req.c_3=scene;
		wxApi.a(req);
	}
}
