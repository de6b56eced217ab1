/*
 * Builds RequestParams whose HTTP body is the UTF-8 text from RequestBean.buildRequestCommand. The
 * private constructor makes createRequest the only way to get one, and that method builds the
 * entity and attaches it in one step.
 */
package com.norvania.mobile91.server.api;

import com.norvania.library.web.RequestParams;
import com.norvania.mobile91.server.api.request.RequestBean;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class MobileRequest extends RequestParams {

    private MobileRequest() {
    }

    private HttpEntity buildEntity(RequestBean requestBean) {
        StringEntity entity = null;
        try {
            // Java platforms must support UTF-8, so the catch should not run; if it did, a null
            // entity would be set.
            entity = new StringEntity(requestBean.buildRequestCommand(), "UTF-8");
            return entity;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static RequestParams createRequest(RequestBean requestBean) {
        MobileRequest mobileRequest = new MobileRequest();

        mobileRequest.setEntity(mobileRequest.buildEntity(requestBean));
        return mobileRequest;
    }
}
