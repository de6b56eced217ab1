/*
 * Carries one comment's id, author name, text, time and agree and disagree counts as public
 * fields, each bound to a JSON key of the same name by JsonField; the two counts are boxed
 * Integers, so they stay null until set.
 */
package com.norvania.mobile91.bean;

import com.norvania.library.json.JsonField;

public class Comment {

    @JsonField(name = "id")
    public String id; // 评论的ID
    @JsonField(name = "commentator")
    public String commentator; // 评论的昵称
    @JsonField(name = "content")
    public String content; // 评论的内容
    @JsonField(name = "date")
    public String date; // 评论的发表时间
    @JsonField(name = "approvalCount")
    public Integer approvalCount; // 评论的赞同数
    @JsonField(name = "disapprovalCount")
    public Integer disapprovalCount; // 评论的反对数

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Comment [id=").append(id);
        builder.append(", commentator=").append(commentator);
        builder.append(", content=").append(content);
        builder.append(", date=").append(date);
        builder.append(", approvalCount=").append(approvalCount);
        builder.append(", disapprovalCount=").append(disapprovalCount).append("]");
        return builder.toString();
    }

}
