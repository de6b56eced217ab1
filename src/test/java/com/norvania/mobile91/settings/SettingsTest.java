/*
 * Shared base for the settings-tab tests. setUp clears the AppPreferences singleton and sets up
 * ImageLoader again on the current test's application, and tearDown clears the singleton again. A
 * subclass calls openTab() first, which builds MainActivity and fills host and fragment. The other
 * helpers then read what the tab did, while idle and waitFor drain the main looper so that posted
 * work lands before each assertion.
 */
package com.norvania.mobile91.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.StubServerRule;
import com.norvania.mobile91.ui.activity.MainActivity;
import com.norvania.mobile91.ui.fragments.SettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for the "my" tab's tests: the stand-in server, the article provider, the image
 * loader (a singleton that outlives each test's application, so it is set up again here), and the tab.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SettingsTest {

    Application app;
    @Rule public StubServerRule server = new StubServerRule();
    MainActivity host;
    /**
     * Holds the last SettingFragment that openTab() found; if none is attached it stays null, and
     * click() then throws NullPointerException.
     */
    SettingFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Cleared before anything asks for preferences, so the first prefs() call binds the
        // singleton to this test's app.
        resetPreferences();
        app = RuntimeEnvironment.getApplication();
        // ImageLoader is process-wide, and init on a loader that is already initialised keeps the
        // old configuration, so the loader is destroyed first and then built on this app.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
    }

    @After
    public void tearDown() throws Exception {
        resetPreferences();
    }

    /** AppPreferences keeps the first context it is given, across tests: each test starts and leaves it unset. */
    private static void resetPreferences() throws Exception {
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The main screen as the loading screen starts it, then its "my" tab (index 4). The start-up
     * update notice is turned off ("don't notify") so that only the tab's own dialogs show.
     */
    SettingFragment openTab() {
        prefs().setNoNoticeUpdate(true);
        host = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Discards activities started during start-up, such as a guide, so that nextActivity()
        // returns only what the tab itself starts.
        shadowOf(app).clearNextStartedActivities();
        host.findViewById(R.id.main_item_my).performClick();
        // Runs the fragment transaction that the click posted, before the fragment list is
        // searched.
        idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) {
                fragment = (SettingFragment) f;
            }
        }
        return fragment;
    }

    void click(int id) {
        // Looks only inside the tab's view, so openTab() must have run first.
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    Intent nextActivity() {
        // Each call removes the intent it returns, and the result is null once the queue is empty.
        return shadowOf(app).getNextStartedActivity();
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String toast() {
        // The toast carries a custom view, so its message is read from toast_message_tv; the
        // result is null when no toast has been shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tv)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Uses wall-clock time because work off the main thread needs real time to finish; each
        // pass sleeps 20 ms and then advances the looper by 50 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // Checked once more after the loop, so a condition that is met on the final pass still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    AppPreferences prefs() {
        return AppPreferences.getInstance(app);
    }
}
