/*
 * Only update 0 has a stated meaning; url, versionName and content are text used as sent.
 */
package com.norvania.mobile91.bean;

/**
 * The update check's answer (news API 700): update 0 means up to date.
 */
public class NewVersionInfo {
    public int update;
    public String url;
    public String versionName;
    public String content;
}
