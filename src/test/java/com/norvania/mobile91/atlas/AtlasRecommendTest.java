package com.norvania.mobile91.atlas;

import static com.norvania.mobile91.atlas.AtlasDetailTest.await;
import static com.norvania.mobile91.atlas.AtlasDetailTest.page;
import static com.norvania.mobile91.atlas.AtlasDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.activity.AtlasDetailActivity;
import com.norvania.mobile91.ui.activity.AtlasRecommendActivity;
import com.norvania.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The four-recommendations screen, and a column with fewer than four albums on both screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AtlasRecommendTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsFourRecommendedAlbumsAndOpensTheTappedOne() throws Exception {
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_TYPE_ID", "an-list").putExtra("MOBILE_EXTRA_KEY", "k");
        AtlasRecommendActivity activity = Robolectric.buildActivity(AtlasRecommendActivity.class, intent).setup().get();
        await(() -> text(activity, R.id.tv_title_3).length() > 0);
        assertEquals("国产品牌动态 #25", text(activity, R.id.tv_title_0));
        assertEquals("国产品牌动态 #10", text(activity, R.id.tv_title_3));
        activity.findViewById(R.id.atlas_rl_1).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AtlasDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1020", next.getStringExtra("MOBILE_EXTRA_INFOR_ID"));
    }

    @Test
    public void aColumnWithThreeAlbumsShowsFailureInsteadOfRecommendations() throws Exception {
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_TYPE_ID", "1-1");
        AtlasRecommendActivity screen = Robolectric.buildActivity(AtlasRecommendActivity.class, intent).setup().get();
        await(() -> screen.findViewById(R.id.failed_layout).getVisibility() == View.VISIBLE);
        assertEquals("", text(screen, R.id.tv_title_0));

        intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", "1104");
        AtlasDetailActivity album = Robolectric.buildActivity(AtlasDetailActivity.class, intent).setup().get();
        await(() -> text(album, R.id.atlas_imagecount).equals("1/4"));
        ViewPager pager = album.findViewById(R.id.atlas_viewpager);
        pager.setCurrentItem(4);
        await(() -> page(pager, R.id.atlas_loadfailed_rl) != null);
        assertEquals(View.GONE, page(pager, R.id.atlas_loadfailed_rl).findViewById(R.id.atlas_loading_rl).getVisibility());
    }
}
