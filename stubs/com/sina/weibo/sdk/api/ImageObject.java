package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK's image object. */
public class ImageObject {
    public byte[] imageData;
}
