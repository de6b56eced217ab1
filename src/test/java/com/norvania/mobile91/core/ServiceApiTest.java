package com.norvania.mobile91.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.server.api.ServiceAPI;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * ServiceAPI calls go out through the http.proxyHost setting to a small server that answers as
 * findings/server.md (a) says, and come back parsed into the listener's bean on the main Looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceApiTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String reply;
            if (exchange.getRequestURI().toString().startsWith("http://api.newsapp.example/service/service_v3.php")) {
                JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                reply = request.getIntValue("c") == 1500
                        ? "{\"e\":0,\"rp\":{\"articles\":[{\"id\":\"101\",\"title\":\"T\",\"publishDate\":1400000000,\"channelType\":\"1\",\"smimg\":[\"http://img/a.jpg\"]}]}}"
                        : "{\"e\":-2}";
            } else if (exchange.getRequestURI().toString().startsWith("http://games.portal.example/api.php/Api/index?action=50008&index=0&size=20&action_version=5")) {
                reply = "{\"code\":0,\"data\":[{\"id\":\"7\",\"name\":\"Gift\",\"licenses\":100,\"left_count\":40,\"cost\":2,\"app_info\":{\"id\":\"3\",\"package_name\":\"x.y\"}}]}";
            } else {
                reply = "{\"code\":-1}";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Records the callback; waits for it by running the main Looper. */
    static class Result<T> extends OnResponseListener<T> {
        T value;
        ResultCode error;

        @Override
        public void onSucceed(T result) {
            value = result;
            error = ResultCode.SUCCESS;
        }

        @Override
        public void onError(ResultCode resultCode) {
            error = resultCode;
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return this;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void articleListComesBackAsArticleBriefs() throws Exception {
        Result<ArrayList<ArticleBrief>> listener = new Result<ArrayList<ArticleBrief>>() {};
        ServiceAPI.requsetArticleList(context, "1-1", 20, 1, 0, null, 0, listener);
        ArticleBrief brief = listener.await().value.get(0);
        assertEquals("101", brief.id);
        assertEquals(1400000000L, brief.publishDate);
        assertEquals("http://img/a.jpg", brief.smimg.get(0));
    }

    @Test
    public void giftListComesBackAsGiftBeansByDataFieldNames() throws Exception {
        Result<ArrayList<GiftBean>> listener = new Result<ArrayList<GiftBean>>() {};
        ServiceAPI.requestGifts(context, 0, listener);
        GiftBean gift = listener.await().value.get(0);
        assertEquals(100, gift.count);
        assertEquals(40, gift.leftCount);
        assertEquals("3", gift.appInfo.id);
    }

    @Test
    public void unknownArticleGivesOnError() throws Exception {
        Result<ArticleDetail> listener = new Result<ArticleDetail>() {};
        ServiceAPI.requestArticleDetail(context, "999", listener);
        assertEquals(ResultCode.PARAM_ERROR, listener.await().error);
    }
}
