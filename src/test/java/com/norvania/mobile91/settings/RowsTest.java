/*
 * Settings rows, each of which either opens its own screen or acts in place; every test opens the
 * settings tab through the SettingsTest helpers, clicks a row and checks the started intent or the
 * stored effect. Screens started from rows are built with open from the intent the tab sent.
 */
package com.norvania.mobile91.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.ui.activity.AboutActivity;
import com.norvania.mobile91.ui.activity.FeedBackActivity;
import com.norvania.mobile91.ui.activity.MyCollectActivity;
import com.norvania.mobile91.ui.activity.SettingTextSizeActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Jobs 3, 5, 7 and 8: text size, clear cache, feedback, about, grade and favourites. */
public class RowsTest extends SettingsTest {

    @Test
    public void textSizeIsStoredForTheArticlePage() {
        openTab();
        click(R.id.set_size_rl);
        Intent intent = nextActivity();
        assertEquals("字体大小", intent.getStringExtra("MOBILE_COLUMN_KEY"));
        SettingTextSizeActivity screen = open(SettingTextSizeActivity.class, intent);
        assertEquals("字体大小", text(screen.getWindow().getDecorView(), R.id.title_text));
        View bar = screen.findViewById(R.id.rangebar);
        long now = SystemClock.uptimeMillis();
        // Pressing and lifting at width − 1 selects the bar's rightmost step, which is stored as
        // article size 2.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, 5, 0));
        assertEquals(2, prefs().getArticleSize());
    }

    @Test
    public void clearCacheEmptiesTheImageCacheAndSaysSo() throws Exception {
        File cache = StorageUtils.getCacheDirectory(app);
        // A 4096-byte file in the image cache directory and one stored brief under "x-1" give the
        // clear action a file and a database row to remove.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture"))) {
            out.write(new byte[4096]);
        }
        ArticleBrief article = new ArticleBrief();
        article.id = "1";
        article.title = article.description = "cached";
        ArticleDao.saveArticleBriefs(app, "x-1", new ArrayList<>(Collections.singletonList(article)), true);
        assertEquals(1, ArticleDao.queryArticleBriefs(app, "x-1").size());
        openTab();
        click(R.id.set_clearcache_rl);
        waitFor(() -> "缓存已清除".equals(toast()));
        // Both the shown cache size and the cache directory must read empty after clearing.
        assertEquals("0.00B", text(fragment.getView(), R.id.set_cachesize_tv));
        assertEquals(0, cache.list().length);
        assertEquals(0, ArticleDao.queryArticleBriefs(app, "x-1").size());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsTheRest() throws Exception {
        openTab();
        click(R.id.set_feedback_rl);
        FeedBackActivity screen = open(FeedBackActivity.class, nextActivity());
        View send = screen.findViewById(R.id.title_right_button);
        // Sending empty text only shows a toast and leaves the screen open; after text is entered
        // the screen finishes.
        send.performClick();
        assertEquals("请输入反馈内容", toast());
        ((EditText) screen.findViewById(R.id.feedback)).setText("离线下载很好用");
        send.performClick();
        waitFor(screen::isFinishing);
        assertEquals("反馈成功，谢谢您的意见", toast());
        // The server rule records the feedback body it received.
        assertTrue(server.get().feedback().contains("离线下载很好用"));
    }

    @Test
    public void aboutGradeAndFavourites() {
        AboutActivity about = open(AboutActivity.class, new Intent(app, AboutActivity.class));
        assertEquals("当前版本号：24", text(about.getWindow().getDecorView(), R.id.about_versionnumber_tv));
        openTab();
        click(R.id.set_grade_rl);
        Intent market = nextActivity();
        // The grade row opens a market details URI for the app's package id.
        assertEquals("market://details?id=com.norvania.mobile91", market.getDataString());
        click(R.id.set_collection_rl);
        assertEquals(MyCollectActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
