package com.sohu.cyan.android.sdk.http.response;

/** Stand-in for the Changyan (Cyan) comment SDK's submit answer (the app reads none of it). */
public class SubmitResp {
}
