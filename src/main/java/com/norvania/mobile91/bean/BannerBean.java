/*
 * channelType is an int here, so compare it with 1 or 2, not the text form ArticleBrief uses.
 */
package com.norvania.mobile91.bean;

/**
 * One banner of a list header (news API 1100). channelType 1 opens an article, 2 a gallery.
 */
public class BannerBean {
    public String title;
    public String url;
    public String redirecturl;
    public int channelType;
    public String articleId;
}
