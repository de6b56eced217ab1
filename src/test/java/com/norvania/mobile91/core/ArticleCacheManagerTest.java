package com.norvania.mobile91.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.cache.ArticleCacheManager;
import com.norvania.mobile91.cache.CacheCallback;
import com.norvania.mobile91.server.api.ResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Briefs saved for a column through the cache manager are read back for that column, each step
 * off the main thread with its callback on the main Looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArticleCacheManagerTest {
    static class Result<T> implements CacheCallback<T> {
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
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Test
    public void savedBriefsAreQueriedBackByColumn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ArticleBrief> briefs = new ArrayList<>();
        for (String id : new String[]{"1", "2"}) {
            ArticleBrief brief = new ArticleBrief();
            brief.id = id;
            brief.title = "【新品】" + id;
            brief.description = "d";
            brief.publishDate = Long.parseLong(id);
            briefs.add(brief);
        }
        Result<Void> saved = new Result<>();
        ArticleCacheManager.getInstance().saveArticleBriefs(context, 11, "1-1", briefs, true, saved);
        assertEquals(ResultCode.SUCCESS, saved.await().error);

        Result<ArrayList<ArticleBrief>> cached = new Result<>();
        ArticleCacheManager.getInstance().queryIndex(context, 15, "1-1", cached);
        ArrayList<ArticleBrief> result = cached.await().value;
        assertEquals(2, result.size());
        assertEquals("2", result.get(0).id);
        assertEquals("[新品]2", result.get(0).title);
    }
}
