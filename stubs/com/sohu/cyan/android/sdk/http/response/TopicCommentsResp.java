package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Changyan (Cyan) comment SDK's comment list answer. */
public class TopicCommentsResp {
    public List<Comment> comments = new ArrayList<Comment>();
}
