/*
 * Schema and column sets for the collects table, the second table served by
 * ArticleContentProvider. Implementing BaseColumns supplies _ID for the projections.
 */
package com.norvania.mobile91.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class CollectTable implements BaseColumns {

    public static final Uri collectsUri =
            Uri.withAppendedPath(ArticleContentProvider.contentUri, "collects");

    /**
     * Defines 17 columns. The body column is named content rather than article_content, and the
     * index and channel type columns carry a collect_ prefix, so keys from the articles table do
     * not carry over unchanged.
     */
    public static final String createTableSql =
            "CREATE TABLE " + "collects" + "(" +
                    "_id" + " INTEGER PRIMARY KEY," +
                    "id" + " text, " +
                    "title" + " text, " +
                    "short_title" + " text, " +
                    "description" + " text, " +
                    "publish_date" + " integer, " +
                    "source" + " text, " +
                    "browse_count" + " integer, " +
                    "is_more_thumb_urls" + " integer, " +
                    "thumb_url" + " text, " +
                    "android_thumb_url" + " text, " +
                    "ad_url" + " text, " +
                    "article_url" + " text, " +
                    "content" + " text, " +
                    "collect_article_index" + " text, " +
                    "collect_channelType" + " integer, " +
                    "classification" + " text) ";

    /**
     * 13 columns for list rows, including collect_article_index and collect_channelType.
     */
    public static final String[] listProjection = new String[]{
            "id", "title", "short_title", "description", "publish_date", "source", "browse_count",
            "is_more_thumb_urls", "thumb_url", "android_thumb_url", "collect_article_index", "collect_channelType", _ID};

    /**
     * 10 columns, adding the body fields article_url and content.
     */
    public static final String[] detailProjection = new String[]{
            "id", "title", "short_title", "description", "publish_date", "source", "browse_count", "article_url", "content", _ID};
}
