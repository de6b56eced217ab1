/*
 * Static helpers that fill a Request with a RequestCode value and a body built by RequsetBody,
 * then serialize it with fastjson into the JSON text sent to the server. Software info instead
 * uses a SoftwareRequest carrying only action and id. Two helpers build nothing and return null.
 */
package com.norvania.mobile91.server.api;

import com.alibaba.fastjson.JSON;
import com.norvania.mobile91.server.api.request.Request;
import com.norvania.mobile91.server.api.request.RequestCode;
import com.norvania.mobile91.server.api.request.RequsetBody;
import com.norvania.mobile91.server.api.request.SoftwareRequest;

public class DataBuilder {

    /**
     * Delegates to detailRequestToJson, so the count request goes out as a CMS_DETAIL request
     * built from action and id alone.
     */
    public static String commentCountRequestToJson(int type, int action, String id) {
        return detailRequestToJson(id, action);
    }

    /**
     * type and platformId go straight to buildCommentList together with the paging values start
     * and count.
     */
    public static String commentListRequestToJson(int type, int platformId, int start, int count) {
        Request r = new Request();
        r.code = RequestCode.CMS_COMMENT_LIST.value;
        r.body = RequsetBody.buildCommentList(type, platformId, start, count);
        return JSON.toJSONString(r);
    }

    /**
     * 用户发布评论
     */
    public static String commentRequestToJson(int action, String id) {
        Request r = new Request();
        r.code = RequestCode.CMS_COMMNET.value;
        r.body = RequsetBody.buildComment(action, id);
        return JSON.toJSONString(r);
    }

    /**
     * The request code here comes straight from commentType instead of a RequestCode constant,
     * while the body is the same brief list that listRequestToJson builds.
     */
    public static String datailRequestToJson(int commentType, String name, int action, int start, int count) {
        Request r = new Request();
        r.code = commentType;
        r.body = RequsetBody.buildBriefList(name, action, start, count);
        return JSON.toJSONString(r);
    }

    /**
     * action and id are set directly on SoftwareRequest, with no separate body object.
     */
    public static String softwareInfoRequestToJson(int id) {
        SoftwareRequest r = new SoftwareRequest();
        r.action = RequestCode.SOFTWARE_DETAIL.value;
        r.id = id;
        return JSON.toJSONString(r);
    }

    public static String updateRequestToJson(int action) {
        return null;

    }

    /**
     * For example, listRequestToJson(name, action, 0, 20) yields a CMS_LIST request whose body
     * buildBriefList makes from those four values.
     */
    public static String listRequestToJson(String name, int action, int start, int count) {
        Request r = new Request();
        r.code = RequestCode.CMS_LIST.value;
        r.body = RequsetBody.buildBriefList(name, action, start, count);
        return JSON.toJSONString(r);
    }

    public static String detailRequestToJson(String id, int action) {
        Request request = new  Request();
        request.code = RequestCode.CMS_DETAIL.value;
        request.body = RequsetBody.buildDetail(action, id);
        return JSON.toJSONString(request);
    }

    public static String getRankingRequestToJson(String action, String name, int commentType, long termId) {
        return null;
    }

}
