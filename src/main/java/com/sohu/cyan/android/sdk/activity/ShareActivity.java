/*
 * Runs one share to Sina Weibo or QQ and closes itself once the outcome is known. onCreate reads
 * the title, link, image URL and platform code from the launching intent, creates only the
 * matching client API, and starts the share. QQ results come back through onActivityResult, which
 * hands them to the Tencent instance so that it calls the listener set up in ShareQQ. Weibo
 * results come back as a new intent, which responseListener turns into an onResponse call.
 * WEIBO_APP_ID and TECENT_APP_ID must be set before launch, because both API factories read them.
 */
package com.sohu.cyan.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class ShareActivity extends Activity implements IWeiboHandler.Response {
	/**
	 * Created only on the QQ path, so it stays null for Weibo launches; that is why
	 * onActivityResult checks it.
	 */
	private Tencent tencent;
	/**
	 * Created only on the Weibo path; onNewIntent relies on it to read the Weibo reply.
	 */
	private IWeiboAPI mWeiboAPI;
	/**
	 * Static and set by the host app before this activity starts; onCreate passes it to
	 * WeiboSDK.createWeiboAPI.
	 */
	public static String WEIBO_APP_ID;
	public static String TECENT_APP_ID;
	
	final void showResult(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The link goes into both targetUrl and url, and the image is sent as a remote URL rather than
	 * as bytes. Every listener callback calls finish, so the activity lasts only as long as the
	 * share.
	 */
	public void ShareQQ(final String title, final String targetUrl, String imageUrl){
		//分享内容
		Bundle params = new Bundle();  
        params.putString("targetUrl", targetUrl); 
        params.putString("url", targetUrl); 
        params.putString("title", title); 
        params.putString("imageUrl", imageUrl);   
        // The site value is "cyan" followed by the app id, so an id of 123 gives "cyan123".
        params.putString("site", "cyan"+TECENT_APP_ID);
        tencent.shareToQQ(this, params, new IUiListener() {
			
			@Override
			public void onError(UiError e) {
				showResult("分享失败："+e.errorMessage);
				finish();
			}
			
			@Override
			public void onComplete(JSONObject response) {
				showResult("分享成功");
				finish();
			}
			
			@Override
			public void onCancel() {
				finish();
			}
		});
	}

	
	/**
	 * textInfo serves as both the card title and the default text, while url fills the action,
	 * identify and description fields.
	 */
	public void ShareWeibo(String textInfo,String url,Bitmap bitmap){
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		
		// The thumbnail is the image scaled to 150 x 150 and sent as JPEG at quality 30, to keep
		// thumbData within the client's limit. The stream is presized to the raw bitmap size so it
		// does not regrow. A null bitmap throws here.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount()); 
		Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 30, baos);
		//用户可以添加自定义的网页媒体  
		WebpageObject webpageObject = new WebpageObject();  
		webpageObject.actionUrl = url;
		webpageObject.thumbData = baos.toByteArray();
		webpageObject.title = textInfo;
		webpageObject.identify = url;
		webpageObject.description = url;
		webpageObject.defaultText = textInfo;
		
		
		//用户可以添加自定义的图片
		ImageObject imageObject = new ImageObject();  
		ByteArrayOutputStream imageStream = new ByteArrayOutputStream();  
		// PNG is lossless, so Android ignores the quality of 100 and the full-size image is sent
		// unscaled.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageStream);  
		imageObject.imageData = imageStream.toByteArray();  
	      //设置 Weibomessage 对象中的 mediaObject 属性为上面创建的网页媒体对象。  
	    weiboMessage.mediaObject =webpageObject;  
	    //设置 Weibomessage 对象中的 imageObject 属性为上面创建的图片对象。  
	    weiboMessage.imageObject = imageObject;  
	    //使用 SendMultiMessageToWeiboRequest 分享到微博客户端
	    SendMultiMessageToWeiboRequest  request = new SendMultiMessageToWeiboRequest();  
	    // The current time in milliseconds serves as a per-request transaction string.
	    request.transaction = String.valueOf(System.currentTimeMillis());  
	    request.multiMessage = weiboMessage;  
	    mWeiboAPI.sendRequest(ShareActivity.this, request);// 通过当前 Activity 发送请求
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){		
		if (tencent!=null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
		// finish runs after forwarding whatever the request code, so any returning result closes
		// the activity.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent=getIntent();
		String imgUrl=intent.getStringExtra("imgUrl");
		String topicTitle=intent.getStringExtra("title");
		String topicUrl=intent.getStringExtra("url");
		// A missing platform extra defaults to 0 and goes through getPlatformByVal; a null result
		// matches neither branch below.
		CyanSdk.SharePlatform platform = CyanSdk.SharePlatform.getPlatformByVal(intent.getIntExtra("platform", 0));
		
		if (platform==null) {
			finish();
		}
		
		if (CyanSdk.SharePlatform.SINA_WEIBO.equals(platform)) {
			mWeiboAPI = WeiboSDK.createWeiboAPI(ShareActivity.this, WEIBO_APP_ID);  
			mWeiboAPI.registerApp();
			// The bitmap is the one ShareButton downloaded and stored with setShareTopicImg; the
			// imgUrl extra is not used on this path.
			ShareWeibo(topicTitle, topicUrl, CyanSdk.getInstance(this).getShareTopicImg());
		}
		
		if (CyanSdk.SharePlatform.QQ.equals(platform)) {
			tencent=Tencent.createInstance(TECENT_APP_ID, getApplicationContext());
			ShareQQ(topicTitle, topicUrl, imgUrl);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
	        setIntent(intent);
	        // The Weibo client returns to this activity with a new intent; responseListener parses
	        // it and calls onResponse on this activity.
	        mWeiboAPI.responseListener(intent, this);
	}

		// 处理微博客户端返回的分享结果：0 成功，1 取消，2 失败。
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Any code other than 0, 1 or 2 leaves the activity open.
		switch (baseResp.errCode) {
			case 0:
				Toast.makeText(this, "发送成功！！", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 1:
				finish();
				break;
			case 2:
				Toast.makeText(this, 
						baseResp.errMsg+":失败！！",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
		}
	}

}
