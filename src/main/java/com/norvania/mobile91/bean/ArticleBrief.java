/*
 * ArticleCacheManager saves lists of these through ArticleDao.saveArticleBriefs and returns them
 * from queryArticleBriefs. OfflineArticle extends this class with page fields.
 */
package com.norvania.mobile91.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of an article list (news API 1500). Field names are the wire keys; publishDate is in seconds, channelType "1" article or "2" gallery.
 */
public class ArticleBrief implements Serializable {
    public String id;
    public String title;
    public String shorttitle;
    public String description;
    /**
     * Multiply by 1000 to get the milliseconds java.util.Date expects.
     */
    public long publishDate;
    public String source;
    public int browseCount;
    public int isMoreThumbUrls;
    public String thumbUrl;
    public String androidThumbUrl;
    public String adUrl;
    public String showtype;
    public String redirecturl;
    /**
     * Held as text, unlike BannerBean's int channelType, so compare it with "1" or "2".
     */
    public String channelType;
    public List<String> smimg;
    public String typealias;
}
