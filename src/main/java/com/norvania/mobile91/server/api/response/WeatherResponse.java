/*
 * Exposes weather info from a nested body, or null when no body is set. This class has only the
 * no-arg constructor, so code starts null.
 */
package com.norvania.mobile91.server.api.response;

import com.norvania.mobile91.server.api.Weather;

public class WeatherResponse extends Response {

    public WeatherResponse() {
        super();
    }

    public Weather getWeather() {
        return body == null ? null : body.weatherinfo;
    }

    static private class Body {
        public Weather weatherinfo;
    }

    public Body body;
}
