/*
 * Holds a request code and one RequsetBody. Each build method swaps in a fresh body, so only the
 * fields from the most recent call remain and are sent.
 */
package com.norvania.mobile91.server.api.request;

//请求对象类
public class Request {
    public Integer code;

    public RequsetBody body;

    public void buildFeedbackRequest(String email, String content) {
        body = new RequsetBody();
        body.email = email;
        body.content = content;
    }

    public void buildWeather(String cityName) {
        body = new RequsetBody();
        body.cityName = cityName;
    }

    public void setSelfUpdate(String versionCode, String versionName, String channelName) {
        body = new RequsetBody();
        body.versionCode = versionCode;
        body.versionName = versionName;
        body.channelName = channelName;
    }
}
