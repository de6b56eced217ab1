package com.sohu.cyan.android.sdk.exception;

/** Stand-in for the Changyan (Cyan) comment SDK's exception. */
public class CyanException extends Exception {
    public CyanException(String message) {
        super(message);
    }
}
