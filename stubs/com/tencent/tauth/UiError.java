package com.tencent.tauth;

/** Stand-in for the Tencent open SDK's error. */
public class UiError {
    public String errorMessage;
}
