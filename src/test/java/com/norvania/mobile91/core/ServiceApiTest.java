/*
 * Exercises the network API, the task manager and the content provider with its DAO, each test on
 * its own app instance. The network tests block on a Result listener: the call returns at once,
 * the answer arrives through onSucceed or onError on the main Looper, and await pumps that Looper
 * until error is no longer null. The provider and DAO tests write rows and then check which rows a
 * URI reaches, whether a failed write still lets another thread read, and whether a brief with no
 * description is kept. After the whole class, the proxy system properties are removed.
 */
package com.norvania.mobile91.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.norvania.library.task.TaskManager;

import com.norvania.mobile91.StubServerRule;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.provider.ArticleTable;
import com.norvania.mobile91.provider.CollectTable;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * ServiceAPI calls go out through the http.proxyHost setting to the stand-in server and come back parsed into the listener's bean on the main Looper.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceApiTest {
    @Rule public StubServerRule server = new StubServerRule();

    /**
     * Runs once after every test here; system properties are JVM-wide, so leaving the proxy set
     * would route later classes' HTTP the same way.
     */
    @AfterClass
    public static void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Records the callback; waits for it by running the main Looper. */
    static class Result<T> extends OnResponseListener<T> {
        /**
         * Stays null after a failure; only onSucceed fills it.
         */
        T value;
        /**
         * Null means no callback yet, and await's loop uses exactly that as its "still waiting"
         * signal.
         */
        ResultCode error;

        @Override
        public void onSucceed(T result) {
            value = result;
            // Setting SUCCESS here is what ends await on a success, since await looks only at
            // error.
            error = ResultCode.SUCCESS;
        }

        @Override
        public void onError(ResultCode resultCode) {
            error = resultCode;
        }

        /**
         * At most 500 rounds with 20 ms sleeps, about 10 seconds, idling the main Looper each
         * round so the posted callback runs; it returns even on timeout, and the caller then fails
         * on the null it reads.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return this;
        }
    }

    /**
     * One application context is passed to ServiceAPI, the resolver and the DAO alike.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void articleListComesBackAsArticleBriefs() throws Exception {
        Result<ArrayList<ArticleBrief>> listener = new Result<ArrayList<ArticleBrief>>() {};
        ServiceAPI.requestArticleList(context, "an-list", 20, 1, 0, "1006", 0, listener);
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
        // The nested appInfo must carry the same id as gameId, so both are filled from the same
        // response data.
        assertEquals(gift.gameId, gift.appInfo.id);
    }

    @Test
    public void unknownArticleGivesOnError() throws Exception {
        Result<ArticleDetail> listener = new Result<ArticleDetail>() {};
        ServiceAPI.requestArticleDetail(context, "999", listener);
        // An id the server does not know must end in onError with PARAM_ERROR, and onError alone
        // is enough to stop await.
        assertEquals(ResultCode.PARAM_ERROR, listener.await().error);
    }

    /** A task cancelled with its callback disabled, alone or with all the others, gets no onPostExecute. */
    @Test
    public void cancelWithCallbackDisabledDropsOnPostExecute() throws Exception {
        // Anything onPostExecute delivers lands here; the test needs it to stay empty.
        ArrayList<Object> results = new ArrayList<>();
        // One count per task, released in onHasFreeThread, which the override marks as each task's
        // last step.
        CountDownLatch completed = new CountDownLatch(2);
        TaskManager manager = new TaskManager() {
            @Override
            public Object doInBackground(Object... params) {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // cancelled
                }
                // The result is the task's own first parameter, so a leaked onPostExecute would
                // add "a" or "b" to results.
                return params[0];
            }

            @Override
            public void onPostExecute(Object result, String taskId) {
                results.add(result);
            }

            @Override
            public void onHasFreeThread(Object... params) { // with auto-start off: each task's last step
                completed.countDown();
            }
        };
        // Keeps onHasFreeThread as the per-task end signal the latch depends on.
        manager.setAutoStartWaitingTask(false);
        // execute returns the task id that cancelTask takes, so "a" is cancelled on its own with
        // the flag set.
        manager.cancelTask(true, manager.execute("a", "a"));
        manager.execute("b", "b");
        // "b" is cancelled only through cancelAll, with the same flag.
        manager.cancelAllTask(true);
        // The 5-second limit is half the 10-second sleep, so passing shows both tasks ended early
        // rather than sleeping out.
        assertTrue(completed.await(5, TimeUnit.SECONDS));
        // Runs anything already posted to the main Looper, so a delivered onPostExecute would be
        // in results before the size check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.size());
    }

    /** articles/# and collects/# reach only the row with that id. */
    @Test
    public void itemUrisReachOnlyTheirRow() {
        ContentResolver resolver = context.getContentResolver();
        ContentValues row = new ContentValues();
        // Both ids go into both tables, so an item URI that ignored its id would match two rows
        // instead of one.
        for (String id : new String[] {"9001", "9002"}) {
            row.put("id", id);
            resolver.insert(ArticleTable.articlesUri, row);
            resolver.insert(CollectTable.collectsUri, row);
        }
        Cursor article = resolver.query(Uri.withAppendedPath(ArticleTable.articlesUri, "9001"), null, null, null, null);
        assertEquals(1, article.getCount());
        article.close();
        Uri collect = Uri.withAppendedPath(CollectTable.collectsUri, "9001");
        Cursor cursor = resolver.query(collect, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        ContentValues title = new ContentValues();
        title.put("title", "renamed");
        // Update and delete through collects/9001 must each report exactly one row.
        assertEquals(1, resolver.update(collect, title, null, null));
        assertEquals(1, resolver.delete(collect, null, null));
        // 9002 must still be collected after 9001's delete, showing the delete touched only the id
        // in the URI.
        assertTrue(ArticleDao.isArticleCollected(context, "9002"));
    }

    /** An insert through an unknown URI, or a bulk insert through an item URI, fails and ends its transactions: another thread still reads. */
    @Test
    public void failedInsertsLeaveTheDatabaseToOtherThreads() throws Exception {
        ContentResolver resolver = context.getContentResolver();
        ContentValues row = new ContentValues();
        row.put("id", "9001");
        try {
            // A URI the provider does not match; any IllegalArgumentException is swallowed, since
            // only what the database allows afterwards matters.
            resolver.insert(Uri.parse("content://com.norvania.mobile91/columns"), row);
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A bulk insert aimed at an item URI rather than the table URI.
            resolver.bulkInsert(Uri.withAppendedPath(CollectTable.collectsUri, "9001"), new ContentValues[] {row});
        } catch (IllegalArgumentException expected) {
        }
        // A read from another thread would block if either failed insert had left a transaction
        // open.
        Thread reader = new Thread(() -> ArticleDao.isArticleCollected(context, "9001"));
        // A daemon thread cannot keep the JVM alive if the read hangs.
        reader.setDaemon(true);
        reader.start();
        // Waits at most 5 seconds; isAlive then tells whether the read finished.
        reader.join(5000);
        assertFalse(reader.isAlive());
    }

    /** Refreshing a column's stored briefs keeps one that has no description. */
    @Test
    public void briefWithoutDescriptionIsStored() {
        ArticleBrief brief = new ArticleBrief();
        brief.id = "9001";
        brief.title = "title";
        ArrayList<ArticleBrief> briefs = new ArrayList<>();
        briefs.add(brief);
        // The brief's description is never set here.
        ArticleDao.saveArticleBriefs(context, "9-1", briefs, true);
        // Reading the column back must return that single brief.
        assertEquals(1, ArticleDao.queryArticleBriefs(context, "9-1").size());
    }
}
