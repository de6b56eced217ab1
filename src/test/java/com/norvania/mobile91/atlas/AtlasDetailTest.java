/*
 * Tests the album screen AtlasDetailActivity for album 1005, which the stub server serves with
 * four pictures. The pager holds the pictures at indices 0 to 3 and a recommendations page at
 * index 4. The tests tap, swipe and page through it, then check the counter, caption, bottom bar,
 * favourite, share dialog and the recommendations. They also check the download button, which
 * saves the current picture under external storage or reports a failure in a toast.
 */
package com.norvania.mobile91.atlas;

import static com.norvania.mobile91.StubServerRule.await;
import static com.norvania.mobile91.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.ui.activity.AtlasDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Inherits the server rule and the tap and page helpers from AtlasServerTest.
 */
public class AtlasDetailTest extends AtlasServerTest {
    /** As the news list opens an album: pictures, caption, full screen, favourite, share, last page. */
    @Test
    public void albumShowsPicturesTogglesFullScreenAndOpensARecommendation() throws Exception {
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", "1005");
        AtlasDetailActivity activity = Robolectric.buildActivity(AtlasDetailActivity.class, intent).setup().get();
        // The counter is the signal that the album has loaded; "1/4" means page 0 of four
        // pictures.
        await(() -> text(activity, R.id.atlas_imagecount).equals("1/4"));
        assertEquals("国产品牌动态 #5", text(activity, R.id.atlas_title));
        assertEquals("国产品牌动态 #5 第1张", text(activity, R.id.atlas_articleinfo_tv));
        ViewPager pager = activity.findViewById(R.id.atlas_viewpager);
        ImageView photo = pager.getChildAt(0).findViewById(R.id.atlas_detail_image);
        await(() -> photo.getDrawable() instanceof BitmapDrawable);
        // tap advances the looper 500 ms, so the hide and show of the bottom bar have finished
        // before each check.
        tap(photo, 100, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.article_bottom_ll).getVisibility());
        tap(photo, 100, 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.article_bottom_ll).getVisibility());

        activity.findViewById(R.id.bar_favorite).performClick();
        // The favourite button records its state in its tag, and the collection is also stored
        // through ArticleDao.
        assertEquals(Boolean.TRUE, activity.findViewById(R.id.bar_favorite).getTag());
        assertTrue(ArticleDao.isArticleCollected(activity, "1005"));
        activity.findViewById(R.id.bar_more).performClick();
        // The share dialog is added through a fragment transaction, which commits only after the
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SHARE_DIALOG").isVisible());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/4", text(activity, R.id.atlas_imagecount));
        assertEquals("国产品牌动态 #5 第2张", text(activity, R.id.atlas_articleinfo_tv));
        // Index 4 is one past the four pictures, i.e. the recommendations page.
        pager.setCurrentItem(4);
        // page returns null until a pager child shows the recommendations container, so this waits
        // for that page to be built and visible.
        await(() -> page(pager, R.id.atlas_recommend_contain_rl) != null);
        View last = page(pager, R.id.atlas_recommend_contain_rl);
        // On the recommendations page there is no picture to save, so the download button is
        // hidden but keeps its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bar_download).getVisibility());
        // The second child of the container, then its second child, is the cell expected to hold
        // the recommendation titled #10.
        ViewGroup cell = (ViewGroup) ((ViewGroup) ((ViewGroup) last.findViewById(R.id.atlas_recommend_childcontain_rl)).getChildAt(1)).getChildAt(1);
        assertEquals("国产品牌动态 #10", ((TextView) cell.findViewById(R.id.recommend_title)).getText().toString());
        // Opening a recommendation must replace this screen: it finishes and starts another
        // AtlasDetailActivity for album 1010.
        cell.performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AtlasDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1010", next.getStringExtra("MOBILE_EXTRA_INFOR_ID"));
    }

    @Test
    public void swipingRightPastTheFirstPictureLeaves() throws Exception {
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", "1005");
        AtlasDetailActivity activity = Robolectric.buildActivity(AtlasDetailActivity.class, intent).setup().get();
        await(() -> text(activity, R.id.atlas_imagecount).equals("1/4"));
        long t = SystemClock.uptimeMillis();
        // A right swipe on picture 0: down at x 20, then ten moves of 28 px, 10 ms apart, reaching
        // x 300, then up 110 ms after the down.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 20 + 28 * i, 200, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 300, 200, 0));
        // One second of looper time lets the pager's fling and any delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    /** The last page shows its recommendations each time it is reached, from the cache after the first. */
    @Test
    public void recommendationsShowEachTimeTheLastPageIsReached() throws Exception {
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", "1005");
        AtlasDetailActivity activity = Robolectric.buildActivity(AtlasDetailActivity.class, intent).setup().get();
        await(() -> text(activity, R.id.atlas_imagecount).equals("1/4"));
        ViewPager pager = activity.findViewById(R.id.atlas_viewpager);
        // Three round trips to the last page check that it shows again on later visits, not only
        // on the first.
        for (int visit = 0; visit < 3; visit++) {
            pager.setCurrentItem(4);
            await(() -> page(pager, R.id.atlas_recommend_contain_rl) != null);
            // At least four recommendations for the key "an-list" must be in the ArticleDao cache
            // once the page is shown.
            await(() -> ArticleDao.queryRecommends(activity, "an-list").size() >= 4);
            pager.setCurrentItem(0);
            // The idle lets the pager settle on page 0 before the next visit.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens album 1005 with external storage mounted and writable, taps download, returns the toast. */
    static String download(File photos, boolean photosIsAFile) throws Exception {
        // Mounted storage and the write permission are both set, so a failure can only come from
        // the save itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (photosIsAFile) {
            // A plain file at the Photos path stops a directory of that name from being made
            // there, which is how the failure case is forced.
            photos.getParentFile().mkdirs();
            photos.createNewFile();
        }
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", "1005");
        AtlasDetailActivity activity = Robolectric.buildActivity(AtlasDetailActivity.class, intent).setup().get();
        await(() -> text(activity, R.id.atlas_imagecount).equals("1/4"));
        activity.findViewById(R.id.bar_download).performClick();
        // Returns whatever the latest toast says; ShadowToast keeps the most recent toast shown in
        // this test.
        await(() -> ShadowToast.getLatestToast() != null);
        // The app's toast uses a custom view, so the message is read from toast_message_tv inside
        // it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tv)).getText().toString();
    }

    @Test
    public void downloadSavesTheCurrentPictureAsAJpeg() throws Exception {
        File photos = new File(Environment.getExternalStorageDirectory(), "91Mobile/Photos");
        assertEquals("下载成功", download(photos, false));
        // Exactly one file is expected, so a save must write the current picture only once.
        File[] saved = photos.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        // Reads the first two bytes little-endian, so the file must start with 0xFF then 0xD8, the
        // JPEG start-of-image marker.
        assertEquals(0xD8FF, (jpeg[0] & 0xFF) | (jpeg[1] & 0xFF) << 8);
    }

    @Test
    public void downloadSaysFailedWhenThePictureCannotBeWritten() throws Exception {
        File photos = new File(Environment.getExternalStorageDirectory(), "91Mobile/Photos");
        assertEquals("下载失败", download(photos, true));
        // The blocking file is still a file afterwards, so a failed save must not replace it.
        assertTrue(photos.isFile());
    }
}
