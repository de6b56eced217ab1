/*
 * create is the only place timeouts and proxy are set, so a client built with new WebHttpClient()
 * has neither. execute passes requests straight to the Apache client, and release shuts down its
 * connection manager.
 */
package com.norvania.library.web;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import java.io.IOException;

/**
 * One Apache HTTP client with connect and read timeouts. When the JVM's http.proxyHost is set,
 * requests go through that proxy (http.proxyPort, default 80).
 */
public class WebHttpClient {
    private final DefaultHttpClient client = new DefaultHttpClient();

    public static WebHttpClient create(int timeoutMs) {
        WebHttpClient web = new WebHttpClient();
        HttpConnectionParams.setConnectionTimeout(web.client.getParams(), timeoutMs);
        // The same value bounds both connecting and each socket read; 10000 gives 10 s for each.
        HttpConnectionParams.setSoTimeout(web.client.getParams(), timeoutMs);
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && !proxyHost.isEmpty())
            ConnRouteParams.setDefaultProxy(web.client.getParams(),
                    new HttpHost(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80"))));
        return web;
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void release() {
        client.getConnectionManager().shutdown();
    }
}
