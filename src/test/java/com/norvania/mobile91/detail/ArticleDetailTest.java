/*
 * Drives ArticleDetailActivity under Robolectric against the rule's server. open builds the
 * activity from an intent carrying the article id, body reads the HTML last loaded into its
 * WebView, and StubServerRule's await and text poll until the asynchronous load shows on screen.
 * The first test seeds a brief and a font size, then checks the rendered page, the DAO cache and
 * how picture and ordinary links are routed. It then reopens the same id with the server stopped,
 * so the page can only load from cache. The second test starts offline to reach the failure
 * layout, retries once the server is back, and toggles the star.
 */
package com.norvania.mobile91.detail;

import static com.norvania.mobile91.StubServerRule.await;
import static com.norvania.mobile91.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.ui.activity.ArticleAtlasActivity;
import com.norvania.mobile91.ui.activity.ArticleDetailActivity;
import com.norvania.mobile91.ui.activity.WebViewActivity;
import com.norvania.mobile91.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 1 (article detail) and job 2's star, run from the extras the list passes. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    /**
     * Set up around each test, so stopping the server in one test does not affect the next.
     */
    @Rule public StubServerRule server = new StubServerRule();

    static ArticleDetailActivity open(String id) {
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", id);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    static String body(Activity a) {
        // The shadow records the last loadDataWithBaseURL call, so this is always the newest
        // render, including after a font-size change.
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheArticleAtTheStoredSizeCachesItAndOpensPicturesAndLinks() throws Exception {
        ArticleBrief brief = new ArticleBrief();
        brief.id = "1001";
        brief.title = brief.description = "brief";
        ArrayList<ArticleBrief> list = new ArrayList<>();
        list.add(brief);
        // Seeds a stored brief for 1001 under the an-list column before the page opens.
        ArticleDao.saveArticleBriefs(Robolectric.setupActivity(Activity.class), "an-list", list, true);
        // Stored size 2 renders as font-size:25px; one press of bar_font_size below turns it into
        // 16px.
        AppPreferences.getInstance(Robolectric.setupActivity(Activity.class)).setArticleSize(2);

        ArticleDetailActivity detail = open("1001");
        await(() -> text(detail, R.id.detail_title_tv).length() > 0);
        // The publish date must read as yyyy-MM-dd with a year from 2000 to 2099.
        assertTrue(text(detail, R.id.detail_publishdate_tv).matches("20\\d\\d-\\d\\d-\\d\\d"));
        assertEquals("示例资讯", text(detail, R.id.detail_source_tv));
        assertTrue(body(detail).contains("font-size:25px") && body(detail).contains("baidu91jpg"));
        // Polls until the DAO holds a copy of 1001 with content, which is what the offline reopen
        // relies on.
        await(() -> ArticleDao.queryArticleDetail(detail, "1001") != null
                && ArticleDao.queryArticleDetail(detail, "1001").content != null);

        detail.findViewById(R.id.bar_font_size).performClick();
        assertTrue(body(detail).contains("font-size:16px"));

        WebView web = detail.findViewById(R.id.webview);
        // Extracts the href of the anchor around the picture; (?s) lets .* cross line breaks, and
        // the greedy leading .* settles on the last such anchor.
        String img = body(detail).replaceAll("(?s).*<a href=\"([^\"]*baidu91jpg)\".*", "$1");
        // The picture is handled by the page itself, which opens the atlas with the URL list and
        // an index that points back at this URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, img));
        Intent atlas = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArticleAtlasActivity.class.getName(), atlas.getComponent().getClassName());
        assertEquals(img, atlas.getStringArrayListExtra("IMAGE_URL_KEY").get(atlas.getIntExtra("EXTRA_CURRENT_POSITION_KEY", -1)));
        // Any other URL is passed on to WebViewActivity under WEBVIEW_URL_KEY.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://manager.portal.example/other.html");
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://manager.portal.example/other.html", link.getStringExtra("WEBVIEW_URL_KEY"));

        ArticleDetail cached = ArticleDao.queryArticleDetail(detail, "1001");
        cached.content = "<a href=\"http://manager.portal.example/other.html\">link</a>" + cached.content;
        ArticleDao.updateArticle(detail, cached); // an ordinary link before the picture
        server.stop(); // the cached copy opens without the server
        ArticleDetailActivity again = open("1001");
        // The reopened page must show the same title as the first one, taken from the cached copy.
        await(() -> text(again, R.id.detail_title_tv).equals(text(detail, R.id.detail_title_tv)));
        WebView againWeb = again.findViewById(R.id.webview);
        shadowOf(againWeb).getWebViewClient().shouldOverrideUrlLoading(againWeb, img);
        // The picture must still be at index 0, so the ordinary link added before it is not
        // counted among the pictures.
        assertEquals(img, shadowOf(again).getNextStartedActivity().getStringArrayListExtra("IMAGE_URL_KEY").get(0));
    }

    @Test
    public void aFailedLoadShowsRetryAndRetryLoadsAgainAndTheStarWorksOnlyOnceLoaded() throws Exception {
        // Offline from the start, so the first load must fail and show failed_layout.
        server.stop();
        ArticleDetailActivity detail = open("1002");
        await(() -> detail.findViewById(R.id.failed_layout) != null && detail.findViewById(R.id.failed_layout).isShown());
        View star = detail.findViewById(R.id.bar_favorite);
        star.performClick(); // not loaded: refused
        assertFalse(ArticleDao.isArticleCollected(detail, "1002"));
        detail.sendBroadcast(new Intent("com.norvania.mobile91.nightmode.action")); // theme change before any header
        // Delivers the broadcast while the page still has no header, before the server returns.
        shadowOf(Looper.getMainLooper()).idle();

        server.start();
        // Clicking the failure layout is the retry.
        detail.findViewById(R.id.failed_layout).performClick();
        await(() -> text(detail, R.id.detail_title_tv).length() > 0);
        // After a successful load the failure layout is either removed or hidden.
        assertTrue(detail.findViewById(R.id.failed_layout) == null || !detail.findViewById(R.id.failed_layout).isShown());
        // Once loaded, the same star view adds the article on the first press and removes it on
        // the second.
        star.performClick();
        assertTrue(ArticleDao.isArticleCollected(detail, "1002"));
        star.performClick();
        assertFalse(ArticleDao.isArticleCollected(detail, "1002"));
    }
}
