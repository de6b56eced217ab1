/*
 * Collects request parameters in a map that starts with apiVer 1 and platform android, then turns
 * the whole bean into a JSON command string.
 */
package com.norvania.mobile91.server.api.request;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class RequestBean {

    public String mUrl;
    public String mMethodName = "POST";

    public int c;
    public HashMap<String, Object> rq;

    public String jsonKey;

    public JsonParser parser;

    public RequestBean(int c) {
        this.c = c;
        rq = new HashMap<String, Object>();
        rq.put("apiVer", 1);
        rq.put("platform", "android");
    }

    /**
     * Serializes this object itself, so every public field, not just rq, can appear in the output.
     */
    public String buildRequestCommand() {
        return JSON.toJSONString(this);
    }

    /**
     * Writes into the seeded map, so a key such as platform replaces its default.
     */
    public void putParam(String key, Object value) {
        rq.put(key, value);
    }

    /**
     * 设置解析get方法返回的key
     * 
     * @param key key
     */
    public void setJsonKey(String key) {
        this.jsonKey = key;
    }

    public interface JsonParser<T> {
        /**
         * 解析网路数据
         * 
         * @param jsonString 网络返回数据字符串
         * @return 返回解析的对象
         */
        T parse(String jsonString);
    }
}
