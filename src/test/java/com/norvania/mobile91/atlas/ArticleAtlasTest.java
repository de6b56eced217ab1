/*
 * Tests the two places album pictures appear. An image viewer is opened with a list of picture
 * URLs and a starting index, then paged and tapped while its counter and finishing state are
 * checked. Then the pictures column's news page is opened, and its list is checked for using the
 * album adapter and for showing loaded thumbnails.
 */
package com.norvania.mobile91.atlas;

import static com.norvania.mobile91.StubServerRule.await;
import static com.norvania.mobile91.StubServerRule.rows;
import static com.norvania.mobile91.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.adapter.AtlasItemAdapter;
import com.norvania.mobile91.news.NewsTest;
import com.norvania.mobile91.ui.fragments.ArticleMainFragment;
import com.norvania.mobile91.ui.activity.ArticleAtlasActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** An article's images from the tapped one, and the thumbnails of the atlas rows in the news list. */
public class ArticleAtlasTest extends AtlasServerTest {
    /**
     * Requests to this host reach the stub server because the rule sets it as the HTTP proxy.
     */
    private static final String IMG = "http://api.newsapp.example/img/";
    @Test
    public void articleImagesPageFromTheTappedOneAndATapCloses() throws Exception {
        // The start index is zero-based, so index 1 of three images shows the counter "2/3".
        Intent intent = new Intent()
                .putStringArrayListExtra("IMAGE_URL_KEY", new ArrayList<>(Arrays.asList(IMG + "b1.png", IMG + "b2.png", IMG + "b3.png")))
                .putExtra("EXTRA_CURRENT_POSITION_KEY", 1);
        ArticleAtlasActivity activity = Robolectric.buildActivity(ArticleAtlasActivity.class, intent).setup().get();
        assertEquals("2/3", text(activity, R.id.articleatlas_imagecount));
        ViewPager pager = activity.findViewById(R.id.articleatlas_viewpager);
        // Paging must update the counter at once, without a looper turn.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(activity, R.id.articleatlas_imagecount));
        // The pager's last child is taken as the page of the third image.
        ImageView photo = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.atlas_detail_image);
        // Waits for an actual decoded bitmap; a placeholder drawable of another type does not
        // count.
        await(() -> photo.getDrawable() instanceof BitmapDrawable);
        // A single tap on the picture must close the viewer.
        tap(photo, 100, 100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void atlasRowsInThePicturesTabShowTheirThumbnails() throws Exception {
        ArticleMainFragment page = NewsTest.channelPage("pic");
        // Both conditions are needed: the tab's fragment has to exist before NewsTest.list can
        // find its list.
        await(() -> page.getTabGroup().getCurrentFragment() != null && rows(NewsTest.list(page)) > 0);
        ListView list = NewsTest.list(page);
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter and the
        // real adapter sits inside it.
        assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof AtlasItemAdapter);
        // findViewById returns the first match in the list, i.e. the thumbnail of the first
        // visible row that has one.
        ImageView thumb = list.findViewById(R.id.icon);
        // Requiring a width of 160 px means the thumbnail bitmap must be the loaded image at that
        // size, not just any bitmap drawable.
        await(() -> thumb.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 160);
    }
}
