/*
 * Base holder for a boxed result code and raw JSON text.
 */
package com.norvania.mobile91.server.api.response;

public class Response {
    public Integer code;
    public String json;

    public Response() {
    }

    public Response(int value) {
        this.code = value;
    }

    public Response(int value, String json) {
        this.code = value;
        this.json = json;
    }

    /**
     * Unboxes code, so code must be set before this is called.
     */
    public int getCode() {
        return code;
    }
}
