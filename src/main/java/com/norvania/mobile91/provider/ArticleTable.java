/*
 * Schema and column sets for the articles table served by ArticleContentProvider.
 */
package com.norvania.mobile91.provider;

import android.net.Uri;

public class ArticleTable {

    public static final Uri articlesUri =
            Uri.withAppendedPath(ArticleContentProvider.contentUri, "articles");

    /**
     * Defines 26 columns. _id is the SQLite row key, and id is the text column that item URIs
     * match against. Names are spelled as written here, for example recomend_title, and
     * ContentValues keys and projections must use the same spelling. publish_date is the
     * provider's default sort column.
     */
    static final String createTableSql =
            "CREATE TABLE " + "articles" + "(" +
                    "_id" + " INTEGER PRIMARY KEY," +
                    "id" + " text, " +
                    "channel_type" + " integer, " +
                    "title" + " text, " +
                    "type_id" + " integer, " +
                    "recommend_type_id" + " integer, " +
                    "short_title" + " text, " +
                    "recomend_title" + " text, " +
                    "recomend_imageUrl" + " text, " +
                    "description" + " text, " +
                    "publish_date" + " integer, " +
                    "source" + " text, " +
                    "browse_count" + " integer, " +
                    "is_more_thumb_urls" + " integer, " +
                    "thumb_url" + " text, " +
                    "android_thumb_url" + " text, " +
                    "ad_url" + " text, " +
                    "article_url" + " text, " +
                    "article_content" + " text, " +
                    "article_index" + " text, " +
                    "share_imageUrl" + " text, " +
                    "classification" + " text, " +
                    "redirecturl" + " text, " +
                    "typealias" + " text, " +
                    "show_type" + " text, " +
                    "gallery" + " text) ";

    /**
     * 20 columns for list rows. It leaves out ad_url, article_url, article_content, article_index,
     * share_imageUrl and classification.
     */
    public static final String[] listProjection = new String[]{
            "id", "title", "short_title", "description", "publish_date", "source", "browse_count",
            "is_more_thumb_urls", "thumb_url", "android_thumb_url",
            "show_type", "channel_type", "recomend_title", "recomend_imageUrl", "type_id", "recommend_type_id", "redirecturl", "gallery", "typealias", "_id"};

    /**
     * 12 columns, including the body fields article_url, article_content and share_imageUrl.
     */
    public static final String[] detailProjection = new String[]{
            "id", "title", "short_title", "description", "publish_date", "source", "browse_count",
            "article_url", "article_content", "share_imageUrl","type_id", "_id"};

}
