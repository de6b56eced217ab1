/*
 * Holds a city name, temperature and icon URL; buildWeatherRequest returns a new instance with
 * only cityName set.
 */
package com.norvania.mobile91.server.api;

public class Weather {

    public String cityName;
    public String temperature;
    public String weatherIconUrl;

    public static Weather buildWeatherRequest(String cityName) {
        Weather request = new Weather();
        request.cityName = cityName;

        return request;
    }
}
