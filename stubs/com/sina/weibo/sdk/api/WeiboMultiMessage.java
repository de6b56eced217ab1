package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK's message. */
public class WeiboMultiMessage {
    public WebpageObject mediaObject;
    public ImageObject imageObject;
}
