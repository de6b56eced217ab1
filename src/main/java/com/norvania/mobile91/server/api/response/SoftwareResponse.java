/*
 * Keeps the payload as a raw JSON string in data and parses it again on every getter call. The
 * caller must pick the getter that fits the payload's shape: an app list, a single app, or a
 * comment list.
 */
package com.norvania.mobile91.server.api.response;

import com.alibaba.fastjson.JSON;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.server.api.Comment;

import java.util.List;

public class SoftwareResponse extends Response {

    public String data;

    public SoftwareResponse() {
        super();
    }

    public SoftwareResponse(int code) {
        super();
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    public List<AppBean> getSoftwares() {
        return JSON.parseArray(data, AppBean.class);
    }

    public AppBean getSoftware() {
        return JSON.parseObject(data, AppBean.class);
    }

    public List<Comment> getComments() {
        return JSON.parseArray(data, Comment.class);
    }
}
