package com.norvania.mobile91.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norvania.mobile91.StubServerRule;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.server.api.OnResponseListener;
import com.norvania.mobile91.server.api.ResultCode;
import com.norvania.mobile91.server.api.ServiceAPI;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * ServiceAPI calls go out through the http.proxyHost setting to the stand-in server and come back parsed into the listener's bean on the main Looper.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceApiTest {
    @Rule public StubServerRule server = new StubServerRule();

    @AfterClass
    public static void clearProxy() {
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
        ServiceAPI.requsetArticleList(context, "an-list", 20, 1, 0, "1006", 0, listener);
        ArrayList<ArticleBrief> briefs = listener.await().value;
        assertEquals(5, briefs.size());
        assertEquals("1005", briefs.get(0).id);
    }

    @Test
    public void giftListComesBackAsGiftBeansByDataFieldNames() throws Exception {
        Result<ArrayList<GiftBean>> listener = new Result<ArrayList<GiftBean>>() {};
        ServiceAPI.requestGifts(context, 0, listener);
        GiftBean gift = listener.await().value.get(0);
        assertEquals("101", gift.id);
        assertEquals(gift.gameId, gift.appInfo.id);
    }

    @Test
    public void unknownArticleGivesOnError() throws Exception {
        Result<ArticleDetail> listener = new Result<ArticleDetail>() {};
        ServiceAPI.requestArticleDetail(context, "999", listener);
        assertEquals(ResultCode.PARAM_ERROR, listener.await().error);
    }
}
