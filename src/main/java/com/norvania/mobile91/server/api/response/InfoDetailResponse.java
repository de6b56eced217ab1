/*
 * Holds a single detail, a detail array, or both in one nested body. Both getters return null
 * while no body exists.
 */
package com.norvania.mobile91.server.api.response;

import com.norvania.mobile91.server.api.InfoDetail;

public class InfoDetailResponse extends Response {
    public String type;

    public InfoDetailResponse() {
        super();
    }

    public InfoDetailResponse(int code) {
        super(code);
    }

    public InfoDetail getInfoDetail() {
        return body == null ? null : body.infoDetail;
    }

    public InfoDetail[] getInfoDetails() {
        return body == null ? null : body.infoDetails;
    }

    public void setInfoDetail(InfoDetail infoDetail) {
        // Creates the body on first use, so a later setter keeps what an earlier one stored.
        if (body == null)
            body = new Body();
        body.infoDetail = infoDetail;
    }

    public void setInfoDetails(InfoDetail[] infoDetails) {
        if (body == null)
            body = new Body();
        body.infoDetails = infoDetails;
    }

    private static class Body {
        public InfoDetail[] infoDetails;

        public InfoDetail infoDetail;

    }

    public Body body;

}
