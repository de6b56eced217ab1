package com.sohu.cyan.android.sdk.http.response;

/** Stand-in for the Changyan (Cyan) comment SDK's topic answer. */
public class TopicLoadResp {
    public long topic_id;
}
