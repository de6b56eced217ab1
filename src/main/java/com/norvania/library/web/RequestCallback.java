package com.norvania.library.web;

/**
 * 网络请求的回调
 */
public interface RequestCallback {

    /**
     * 成功与服务端建立链接时回调
     */
    public void onStart();

    /**
     * 请求成功回调
     */
    public void onSuccess();
}
