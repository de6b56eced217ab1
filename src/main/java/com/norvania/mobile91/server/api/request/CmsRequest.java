/*
 * Wraps a city name in a nested body and replaces any earlier body on each call.
 */
package com.norvania.mobile91.server.api.request;

public class CmsRequest {
    static class Body {
        public String city;
    }

    public int c;
    public Body rp;

    public void setCityName(String cityName) {
        rp = new Body();
        rp.city = cityName;
    }
}
