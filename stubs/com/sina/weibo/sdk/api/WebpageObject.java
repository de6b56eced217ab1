package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK's web page object. */
public class WebpageObject {
    public String actionUrl, title, identify, description, defaultText;
    public byte[] thumbData;
}
