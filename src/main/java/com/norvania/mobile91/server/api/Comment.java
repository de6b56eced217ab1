/*
 * Comment record with public fields for author, text and two boxed Long timestamps, so an absent
 * time stays null rather than 0.
 */
package com.norvania.mobile91.server.api;

import com.norvania.mobile91.bean.BaseCacheBean;

public class Comment extends BaseCacheBean {
    public Long time;

    public String userName;
    public String content;

    public Long commentTime;
    public String name;

    @Override
    public String getType() {
        return null;
    }
}
