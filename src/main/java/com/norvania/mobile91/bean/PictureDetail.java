/*
 * Unlike ArticleDetail's long publishDate, pubdate is text and needs Long.parseLong before
 * multiplying by 1000. ArticleCacheManager operation 13 stores this class.
 */
package com.norvania.mobile91.bean;

import java.io.Serializable;

/**
 * A picture gallery (news API 1700). Field names are the wire keys; pubdate is seconds as text.
 */
public class PictureDetail implements Serializable {
    public String id;
    public String title;
    public String url;
    public String description;
    public String pubdate;
    public String source;
    public String typeid;
    public ImageInfo[] imgInfosH;
}
