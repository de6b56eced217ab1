package com.sohu.cyan.android.sdk.entity;

/** Stand-in for the Changyan (Cyan) comment SDK's comment entity. */
public class Comment {
    public String content;
    public long create_time;
    public Passport passport;
}
