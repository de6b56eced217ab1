/*
 * Article detail record whose getType returns its own type field. Its numeric fields are boxed, so
 * absent values stay null.
 */
package com.norvania.mobile91.server.api;

import com.norvania.mobile91.bean.BaseCacheBean;

public class InfoDetail extends BaseCacheBean {
    public String type;
    public String column;
    public String brief;

    public String title;
    public String source;

    public String iconUrl;
    public Long pubdate;

    public String content;

    public Integer hasRead;


    public String articleUrl;
    public Integer replyCount;

    @Override
    public String getType() {
        return type;
    }
}
