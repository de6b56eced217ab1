package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Sina Weibo SDK's API: with no Weibo client here, a sent request comes straight
 * back to the sending activity as a new intent carrying success (errCode 0), as the client would answer.
 */
public class IWeiboAPI {
    public boolean registerApp() {
        return true;
    }

    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        activity.startActivity(new Intent(activity, activity.getClass()).putExtra("_weibo_resp_errcode", 0)
                .putExtra("_weibo_transaction", request.transaction));
        return true;
    }

    public boolean responseListener(Intent intent, IWeiboHandler.Response handler) {
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
        response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
        handler.onResponse(response);
        return true;
    }
}
