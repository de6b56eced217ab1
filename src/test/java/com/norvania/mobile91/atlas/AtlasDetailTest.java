package com.norvania.mobile91.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.activity.AtlasDetailActivity;
import com.norvania.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AtlasDetailTest {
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

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The pager's page whose view with this id is shown. */
    static View page(ViewGroup pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void albumShowsPicturesTogglesFullScreenAndOpensARecommendation() throws Exception {
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", "1005");
        AtlasDetailActivity activity = Robolectric.buildActivity(AtlasDetailActivity.class, intent).setup().get();
        await(() -> text(activity, R.id.atlas_imagecount).equals("1/4"));
        assertEquals("国产品牌动态 #5", text(activity, R.id.atlas_title));
        assertEquals("国产品牌动态 #5 第1张", text(activity, R.id.atlas_articleinfo_tv));
        ViewPager pager = activity.findViewById(R.id.atlas_viewpager);
        View photo = pager.getChildAt(0).findViewById(R.id.atlas_detail_image);
        await(() -> ((android.widget.ImageView) photo).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        tap(photo, 100, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.article_bottom_ll).getVisibility());
        tap(photo, 100, 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.article_bottom_ll).getVisibility());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/4", text(activity, R.id.atlas_imagecount));
        assertEquals("国产品牌动态 #5 第2张", text(activity, R.id.atlas_articleinfo_tv));
        pager.setCurrentItem(4);
        await(() -> page(pager, R.id.atlas_recommend_contain_rl) != null);
        View last = page(pager, R.id.atlas_recommend_contain_rl);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bar_download).getVisibility());
        ViewGroup cell = (ViewGroup) ((ViewGroup) ((ViewGroup) last.findViewById(R.id.atlas_recommend_childcontain_rl)).getChildAt(1)).getChildAt(1);
        System.out.println(((TextView) cell.findViewById(R.id.recommend_title)).getText());
        cell.performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AtlasDetailActivity.class.getName(), next.getComponent().getClassName());
        System.out.println(next.getStringExtra("MOBILE_EXTRA_INFOR_ID"));
    }

    @Test
    public void swipingRightPastTheFirstPictureLeaves() throws Exception {
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", "1005");
        AtlasDetailActivity activity = Robolectric.buildActivity(AtlasDetailActivity.class, intent).setup().get();
        await(() -> text(activity, R.id.atlas_imagecount).equals("1/4"));
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 20 + 28 * i, 200, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 300, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    /** Opens album 1005 with external storage mounted and writable, taps download, returns the toast. */
    static String download(File photos, boolean photosIsAFile) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (photosIsAFile) {
            photos.getParentFile().mkdirs();
            photos.createNewFile();
        }
        Intent intent = new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", "1005");
        AtlasDetailActivity activity = Robolectric.buildActivity(AtlasDetailActivity.class, intent).setup().get();
        await(() -> text(activity, R.id.atlas_imagecount).equals("1/4"));
        activity.findViewById(R.id.bar_download).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tv)).getText().toString();
    }

    @Test
    public void downloadSavesTheCurrentPictureAsAJpeg() throws Exception {
        File photos = new File(Environment.getExternalStorageDirectory(), "91Mobile/Photos");
        assertEquals("下载成功", download(photos, false));
        File[] saved = photos.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        assertEquals(0xD8FF, (jpeg[0] & 0xFF) | (jpeg[1] & 0xFF) << 8);
    }

    @Test
    public void downloadSaysFailedWhenThePictureCannotBeWritten() throws Exception {
        File photos = new File(Environment.getExternalStorageDirectory(), "91Mobile/Photos");
        assertEquals("下载失败", download(photos, true));
        assertTrue(photos.isFile());
    }
}
