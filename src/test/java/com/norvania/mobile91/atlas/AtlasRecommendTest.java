/*
 * Tests AtlasRecommendActivity, which shows four recommended albums for a column and opens the
 * tapped one as an album screen. The second test fills the ArticleDao cache by hand with only
 * three recommendations, their briefs and one cached picture detail. It then checks that both the
 * recommendation screen and an album's last page show the failure page when fewer than four are
 * cached.
 */
package com.norvania.mobile91.atlas;

import static com.norvania.mobile91.StubServerRule.await;
import static com.norvania.mobile91.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.bean.AtlasRecommend;
import com.norvania.mobile91.bean.ImageInfo;
import com.norvania.mobile91.bean.PictureDetail;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.ui.activity.AtlasDetailActivity;
import com.norvania.mobile91.ui.activity.AtlasRecommendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The four-recommendations screen, and fewer than four recommendations on it and on an album's last page. */
public class AtlasRecommendTest extends AtlasServerTest {
    @Test
    public void showsFourRecommendedAlbumsAndOpensTheTappedOne() throws Exception {
        // The column key "an-list" is the one the stub server answers with at least four albums.
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_TYPE_ID", "an-list").putExtra("MOBILE_EXTRA_KEY", "k");
        AtlasRecommendActivity activity = Robolectric.buildActivity(AtlasRecommendActivity.class, intent).setup().get();
        // The fourth title slot is filled last, so a non-empty tv_title_3 means all four are set.
        await(() -> text(activity, R.id.tv_title_3).length() > 0);
        // Slot 0 holds #25 and slot 3 holds #10, so the order of the server's list is kept.
        assertEquals("国产品牌动态 #25", text(activity, R.id.tv_title_0));
        assertEquals("国产品牌动态 #10", text(activity, R.id.tv_title_3));
        // atlas_rl_1 is the second slot; it opens album 1020 and finishes this screen.
        activity.findViewById(R.id.atlas_rl_1).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AtlasDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1020", next.getStringExtra("MOBILE_EXTRA_INFOR_ID"));
    }

    /** Column 17-5 has no albums; three recommendations of it are cached, as an older run could leave them. */
    @Test
    public void fewerThanFourRecommendationsShowTheFailurePageInsteadOfCrashingOrSpinning() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<AtlasRecommend> three = new ArrayList<>();
        ArrayList<ArticleBrief> briefs = new ArrayList<>();
        // Builds ids 9001 to 9003, each with a brief of the same id and the title and description
        // "album 0" to "album 2".
        for (int i = 0; i < 3; i++) {
            three.add(new AtlasRecommend());
            three.get(i).id = String.valueOf(9001 + i);
            briefs.add(new ArticleBrief());
            briefs.get(i).id = three.get(i).id;
            briefs.get(i).title = briefs.get(i).description = "album " + i;
        }
        // Recommendations and briefs are stored under column 17-5 so that both screens find them
        // in the cache.
        ArticleDao.insertRecommends(context, three, "17-5");
        ArticleDao.saveArticleBriefs(context, "17-5", briefs, false);
        PictureDetail cached = new PictureDetail();
        cached.id = "9001";
        cached.typeid = "17-5";
        // A single ImageInfo in imgInfosH lets album 9001 open from the cache with one picture, so
        // pager index 1 is the page after it.
        cached.imgInfosH = new ImageInfo[] {new ImageInfo()};
        ArticleDao.updatePicture(context, cached);

        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_TYPE_ID", "17-5");
        AtlasRecommendActivity screen = Robolectric.buildActivity(AtlasRecommendActivity.class, intent).setup().get();
        // With three items the screen must give up and show its failure layout, leaving every
        // title slot empty.
        await(() -> screen.findViewById(R.id.failed_layout).getVisibility() == View.VISIBLE);
        assertEquals("", text(screen, R.id.tv_title_0));

        intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", "9001");
        AtlasDetailActivity album = Robolectric.buildActivity(AtlasDetailActivity.class, intent).setup().get();
        ViewPager pager = album.findViewById(R.id.atlas_viewpager);
        pager.setCurrentItem(1);
        // page returns the child whose load-failed view is visible, so this waits for the failure
        // page to replace the recommendations.
        await(() -> page(pager, R.id.atlas_loadfailed_rl) != null);
        // The spinner inside the failure page must be gone, so the page is not left loading
        // forever.
        assertEquals(View.GONE, page(pager, R.id.atlas_loadfailed_rl).findViewById(R.id.atlas_loading_rl).getVisibility());
    }
}
