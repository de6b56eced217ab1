/*
 * Sends a single GET or POST over HTTP through a shared singleton and wraps the reply in a
 * WebResponse. The public get and post calls go through request, which first looks for a connected
 * network and throws NetworkDisconnectedExecption if none is found, then hands off to doRequest.
 * doRequest builds the response object, sends the request with the stored timeout, and copies the
 * status and headers into the response. It reads and parses the body only for status 200. The
 * request and client are torn down in a finally block whether the call succeeds or throws.
 */
package com.norvania.library.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvania.library.log.LogUtils;
import com.norvania.library.web.exception.NetworkDisconnectedExecption;
import com.norvania.library.web.exception.UnParseableResponseDataException;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public class WebClient {

    private static WebClient instance;

    /**
     * Default response type, used when a caller passes no class of its own.
     */
    private Class<? extends WebResponse> responseClass;

    private String charset = "";

    private int retryCount = 3;

    /**
     * Timeout value handed to WebHttpClient.create for every request.
     */
    private int timeout = 20000;

    /**
     * Returns the first entry in the system's network list that reports itself connected, or null
     * when the context is null or nothing is connected.
     */
    private NetworkInfo getConnectedNetwork(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] networks = connectivity.getAllNetworkInfo();
            for (NetworkInfo networkInfo : networks)
                if (networkInfo.isConnected())
                    return networkInfo;
        }
        return null;
    }

    /**
     * Lazily creates the single shared client; synchronized so that concurrent first calls
     * construct it only once.
     */
    public static synchronized WebClient getInstance() {
        if (instance == null)
            instance = new WebClient();
        return instance;
    }

    private WebClient() {
    }

    private WebResponse doRequest(String url, RequestParams params, String method,
                                  RequestCallback callback, Class<? extends WebResponse> clazz)
            throws IOException, UnParseableResponseDataException {
        WebHttpClient client = null;
        HttpUriRequest request = null;
        WebResponse webResponse = null;
        try {
            // The per-call class wins over the default responseClass, and a plain WebResponse is
            // the last fallback; a reflection failure here surfaces as
            // UnParseableResponseDataException rather than as an IO error.
            if (clazz != null) {
                webResponse = clazz.newInstance();
            } else if (responseClass != null) {
                webResponse = responseClass.newInstance();
            } else {
                LogUtils.warn(this, "responseClass is null");
                webResponse = new WebResponse();
            }
        } catch (IllegalAccessException e) {
            throw new UnParseableResponseDataException(e.toString());
        } catch (InstantiationException e) {
            throw new UnParseableResponseDataException(e.toString());
        }
        try {
            if ("POST".equals(method)) {
                request = new HttpPost(url);
                HttpEntity entity = params.getEntity();
                if (entity != null)
                    ((HttpPost) request).setEntity(entity);
            } else if ("GET".equals(method))
                request = new HttpGet(url);
            client = WebHttpClient.create(timeout);
            if (params.getHeaders() != null) {
                for (Header header : params.getHeaders()) {
                    request.setHeader(header);
                }
            }
            // onStart fires only after execute has returned a response, so it marks that the
            // server answered, not that sending began.
            HttpResponse response = client.execute(request);
            if (response != null && callback != null)
                callback.onStart();
            int statusCode = response.getStatusLine().getStatusCode();
            webResponse.setStatusCode(statusCode);
            for (Header header : response.getAllHeaders()) {
                webResponse.addHeader(header.getName(), header.getValue());
            }
            // For any status other than 200 the caller still gets a response with its status and
            // headers set but a null body, and parse and onSuccess are skipped, so callers must
            // check getStatusCode.
            if (statusCode == HttpStatus.SC_OK) {
                webResponse.setBytesEntity(EntityUtils.toByteArray(response.getEntity()));
                webResponse.parse();
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                LogUtils.error(this, "server error: statusCode=", statusCode);
            }
        } finally {
            // Runs on success and on exceptions alike: abort drops whatever connection the request
            // still holds, and then the client is released.
            if (request != null) {
                request.abort();
            }
            if (client != null) {
                client.release();
            }
        }
        return webResponse;

    }

    public WebResponse get(Context context, String url, RequestParams params,
                           Class<? extends WebResponse> clazz) throws NetworkDisconnectedExecption,
            UnParseableResponseDataException, IOException {
        return request(context, url, params, "GET", clazz);
    }

    public WebResponse request(Context context, String url, RequestParams params, String method,
                               Class<? extends WebResponse> clazz) throws NetworkDisconnectedExecption,
            UnParseableResponseDataException, IOException {
        // The connectivity check happens before any other work; request always passes a null
        // callback, so these public paths never trigger onStart or onSuccess.
        if (getConnectedNetwork(context) == null) {
            throw new NetworkDisconnectedExecption("Network Disconnected!");
        } else {
            return doRequest(url, params, method, null, clazz);
        }
    }

    public WebResponse post(Context context, String url, RequestParams params,
                            Class<? extends WebResponse> clazz) throws NetworkDisconnectedExecption,
            UnParseableResponseDataException, IOException {
        return request(context, url, params, "POST", clazz);
    }
}
