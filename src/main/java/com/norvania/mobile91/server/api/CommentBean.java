/*
 * Plain field holder for a comment post (type, topic, platform, article id and text), with no
 * behavior.
 */
package com.norvania.mobile91.server.api;

public class CommentBean {
    public int commentType;
    public String topicTitle;
    public int platfromId;
    public String articleId;
    public String content;
}
