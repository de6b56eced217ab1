/*
 * Holds the display data of one comment (icon URL, nickname, publish time and text) as public
 * fields that the matching getters and setters simply read and write, so callers may use either.
 */
package com.norvania.mobile91.bean;

public class CommentInfo {
    public String userIconUrl;
    public String nickName;
    /**
     * Stays 0 until setPublishTime is called.
     */
    public long publishTime;
    public String content;

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

}
