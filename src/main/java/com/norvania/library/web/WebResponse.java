/*
 * Holds the status code, headers and raw body bytes of an HTTP reply, which WebClient fills in. It
 * can return the body as text or turn it into model objects through JsonUtils. parse does nothing
 * here; subclasses can override it, and WebClient calls it right after storing the body of a 200
 * reply.
 */
package com.norvania.library.web;

import com.norvania.library.json.JsonUtils;
import com.norvania.library.web.exception.UnParseableResponseDataException;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class WebResponse {
    /**
     * http status code
     */
    protected int mStatusCode;
    /**
     * bytes of http entity
     */
    protected byte[] mBytesEntity;

    protected List<Header> mHeaders;

    public WebResponse() {
    }

    /**
     * 解析 {@link #getBytesEntity()} 字节流
     *
     * @throws UnParseableResponseDataException 如果发生特殊异常
     */
    public void parse() throws UnParseableResponseDataException {

    }


    /**
     * The header list is created on first use, so getHeaders returns null for a response that has
     * had no headers added.
     */
    public void addHeader(String name, String value) {
        if (mHeaders == null) {
            mHeaders = new LinkedList<Header>();
        }
        mHeaders.add(new BasicHeader(name, value));
    }

    public byte[] getBytesEntity() {
        return mBytesEntity;
    }

    public List<Header> getHeaders() {
        return mHeaders;
    }


    /**
     * 将响应内容解析成json字符串
     *
     * @return json字符串，如果 {@link #getBytesEntity()} 等于null，则返回null
     */
    public String getJson() {
        // Decodes with the platform's default charset, not with one taken from the response
        // headers.
        return mBytesEntity == null ? null : new String(mBytesEntity);
    }

    /**
     * 获取http状态码
     *
     * @return http状态码
     */
    public int getStatusCode() {
        return mStatusCode;
    }


    public void setBytesEntity(byte[] mBytesEntity) {
        this.mBytesEntity = mBytesEntity;
    }

    public void setHeaders(List<Header> mHeaders) {
        this.mHeaders = mHeaders;
    }

    public void setStatusCode(int mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

    /**
     * 转换成单个模型
     */
    public <T> T toModel(Class<T> clazz) throws Exception {
        return JsonUtils.fromJson(getJson(), clazz);
    }

    /**
     * 转换成模型列表
     */
    public <T> T toModelList(Type typeOfT) throws Exception {
        return JsonUtils.fromJson(getJson(), typeOfT);
    }
}
