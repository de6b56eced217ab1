/*
 * ArticleCacheManager operation 12 hands an instance to ArticleDao.updateArticle. Its shortTitle
 * key differs in case from ArticleBrief's shorttitle.
 */
package com.norvania.mobile91.bean;

import java.io.Serializable;

/**
 * An article page (news API 200). Field names are the wire keys; content is HTML, publishDate in seconds.
 */
public class ArticleDetail implements Serializable {
    public String id;
    public String title;
    public String shortTitle;
    public String description;
    public String content;
    public long publishDate;
    public String source;
    public int browseCount;
    public String articleUrl;
    public String thumbUrl;
}
