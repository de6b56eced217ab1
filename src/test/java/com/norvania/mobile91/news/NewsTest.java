package com.norvania.mobile91.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.fragments.ArticleMainFragment;
import com.norvania.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The news jobs, each from ArticleMainFragment as MainActivity hosts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static ArticleMainFragment channelPage(String key) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleMainFragment page = new ArticleMainFragment();
        Bundle args = new Bundle();
        args.putString("extra_channel_key", key);
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    static ListView list(ArticleMainFragment page) {
        return (ListView) page.getTabGroup().getCurrentFragment().getView().findViewById(android.R.id.list);
    }

    /** Rows of articles: the list less its header and footer rows. */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void channelPageShowsOneTabPerColumnAndEachTabItsList() throws Exception {
        ArticleMainFragment page = channelPage("hot");
        ViewGroup titles = (ViewGroup) ((ViewGroup) page.getTabGroup().getTabWidgetBar().getChildAt(0)).getChildAt(0);
        assertEquals(3, titles.getChildCount());
        assertEquals("安卓", ((TextView) titles.getChildAt(0)).getText().toString());
        await(() -> page.getTabGroup().getCurrentFragment() != null && rows(list(page)) == 20);
        TextView bannerTitle = (TextView) page.getView().findViewById(R.id.banner_title_tv);
        await(() -> bannerTitle.getText().length() > 0);
        titles.getChildAt(1).performClick();
        await(() -> rows(list(page)) == 12);
        assertTrue(page.getView().findViewById(R.id.img_btn_channel).isShown());
    }
}
