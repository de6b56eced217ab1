/*
 * Holds an update's type code, url and content text beside the codes UPDATE (1) and FORCE_UPDATE
 * (2); getType returns null.
 */
package com.norvania.mobile91.server.api;

import com.norvania.mobile91.bean.BaseCacheBean;

public class UpdateBean extends BaseCacheBean {

    public static final int UPDATE = 1;
    public static final int FORCE_UPDATE = 2;

    public int updateType;

    public String url;
    public String content;

    @Override
    public String getType() {
        return null;
    }
}
