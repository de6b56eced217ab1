package com.norvania.mobile91.bean;

/**
 * A full article fetched for offline reading (news API 1600). Field names are the wire keys.
 */
public class OfflineArticle {
    public String id;
    public String title;
    public String shortTitle;
    public String description;
    public long publishDate;
    public String source;
    public int browseCount;
    public int isMoreThumbUrls;
    public String thumbUrl;
    public String androidThumbUrl;
    public String adUrl;
    public String content;
    public String classification;
    public String showtype;
    public String articleUrl;
    public String typealias;
    public String channelType;
}
