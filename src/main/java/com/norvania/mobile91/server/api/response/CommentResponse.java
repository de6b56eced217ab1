/*
 * Exposes the comments array from a nested body and returns null when no body has been set.
 */
package com.norvania.mobile91.server.api.response;

import com.norvania.mobile91.server.api.Comment;

public class CommentResponse extends Response {

    public CommentResponse() {
        super();
    }

    public CommentResponse(int code) {
        super(code);
    }

    public Comment[] getComment() {
        return body == null ? null : body.comments;
    }

    private static class Body {
        public Comment[] comments;
    }

    public Body body;
}
