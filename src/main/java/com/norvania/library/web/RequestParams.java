/*
 * Collects what a request carries besides its URL: an optional body entity and a list of headers.
 * The header list is created lazily on the first addHeader call, so getHeaders returns null until
 * a header has been added.
 */
package com.norvania.library.web;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * 请求参数，可以作为请求Body的参数，也可以作为HTTP headers
 */
public class RequestParams {

    protected HttpEntity mEntity;
    protected List<Header> mHeaders;

    public void addHeader(String name, String value) {
        if (mHeaders == null) {
            mHeaders = new LinkedList<Header>();
        }
        mHeaders.add(new BasicHeader(name, value));
    }

    public HttpEntity getEntity() {
        return mEntity;
    }

    public List<Header> getHeaders() {
        return mHeaders;
    }

    public void setEntity(HttpEntity mEntity) {
        this.mEntity = mEntity;
    }
}
