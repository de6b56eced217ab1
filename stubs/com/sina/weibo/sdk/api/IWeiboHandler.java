package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK's answer handler. */
public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
