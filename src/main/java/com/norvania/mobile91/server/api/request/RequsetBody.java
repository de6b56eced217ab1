/*
 * Carries optional request parameters as boxed fields. The static factories fill only the fields
 * that each request kind needs and leave the rest null, so unset values stay distinguishable from
 * zero.
 */
package com.norvania.mobile91.server.api.request;

// 关于请求的body.
public class RequsetBody {

    // 获取新鲜快报
    public static RequsetBody buildBriefList(String type, int id, int length, int dataType) {
        // The dataType argument is stored in mode, while type, id and length keep their own names.
        RequsetBody body = new RequsetBody();
        body.type = type;
        body.id = id;
        body.length = length;
        body.mode = dataType;
        return body;
    }

    // 某篇文章的评论
    public static RequsetBody buildComment(int id, String content) {
        RequsetBody body = new RequsetBody();
        body.id = id;
        body.content = content;
        return body;
    }

    // 某篇文章的评论列表
    public static RequsetBody buildCommentList(int id, int start, int length, int dataType) {
        RequsetBody body = new RequsetBody();
        body.id = id;
        // The start position goes into commentId, whose documented values are -1 to read from the
        // newest and 0 to read from the oldest.
        body.commentId = start;
        body.length = length;
        body.mode = dataType;
        return body;
    }

    // 获取单独文章
    public static RequsetBody buildDetail(int id, String type) {
        RequsetBody body = new RequsetBody();
        body.type = type;
        body.id = id;
        return body;
    }

    public static RequsetBody buildSoftwareBriefList(String app_type, int length, int page) {
        // Sets type, length and page only, so id and mode stay null.
        RequsetBody body = new RequsetBody();
        body.type = app_type;
        body.length = length;
        body.page = page;
        return body;
    }

    // 要查询的类型
    public String type;
    /**
     * 页数
     */
    public Integer page;

    /*
     * 对应URL(ID)
     */
    public Integer id;

    /**
     * 返回数量.
     */
    public Integer length;

    /**
     * 获取的模式.
     */
    public Integer mode;

    /**
     * -1从最新开始,0从最旧开始获取..
     */
    public Integer commentId;

    public String content;

    public String email;

    public String cityName;

    public String versionName;
    public String versionCode;
    public String channelName;
}
