/*
 * shortTitle here and the inherited shorttitle are separate fields read from separate keys, so
 * either one may be filled.
 */
package com.norvania.mobile91.bean;

/**
 * A full article fetched for offline reading (news API 1600): a list row's fields plus its page.
 * Field names are the wire keys.
 */
public class OfflineArticle extends ArticleBrief {
    public String shortTitle;
    public String content;
    public String classification;
    public String articleUrl;
}
