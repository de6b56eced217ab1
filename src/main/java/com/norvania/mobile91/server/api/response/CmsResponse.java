/*
 * Keeps its code in its own field c, which getCode returns in place of the inherited code. The
 * no-arg constructor leaves c at 0. The weather and update accessors read from rp and return null
 * when rp is absent.
 */
package com.norvania.mobile91.server.api.response;

import com.norvania.mobile91.server.api.UpdateBean;
import com.norvania.mobile91.server.api.Weather;

public class CmsResponse extends Response {
    public int c;

    public CmsResponse() {
        super();
    }

    public CmsResponse(int c) {
        super(c);
        this.c = c;
    }

    @Override
    public int getCode() {
        return c;
    }

    public UpdateBean getSelfUpdate() {
        return rp == null ? null : rp.update;
    }

    public Weather getWeather() {
        return rp == null ? null : rp.weatherinfo;
    }

    private static class Body {
        public Weather weatherinfo;

        public UpdateBean update;
    }

    public Body rp;

}
