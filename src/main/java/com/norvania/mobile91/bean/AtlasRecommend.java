/*
 * ArticleCacheManager operation 14 stores lists of these against a gallery typeId.
 */
package com.norvania.mobile91.bean;

/**
 * A recommended gallery (news API 1800).
 */
public class AtlasRecommend {
    public String id;
    public String title;
    public String thumbUrl;
}
