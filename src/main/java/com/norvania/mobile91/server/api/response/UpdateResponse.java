/*
 * Exposes update details from a nested body, or null when no body is present.
 */
package com.norvania.mobile91.server.api.response;

import com.norvania.mobile91.server.api.UpdateBean;

public class UpdateResponse extends Response {

    public Body body;

    public UpdateBean getUpdateBean() {
        return body != null ? body.update : null;
    }

    private static class Body {
        public UpdateBean update;
    }
}
