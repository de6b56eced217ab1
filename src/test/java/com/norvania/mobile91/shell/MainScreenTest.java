/*
 * Starts MainActivity the way the app does and checks each of its jobs: switching bottom tabs, the
 * first-start guide, back twice to exit, the start-up update offer, night mode, push
 * notifications, and reloading a channel after the channel editor returns. @Before turns off the
 * first-start flag and the update notice, so only a test that turns one of them back on sees the
 * guide or the dialog. main() builds the activity and drains the looper, and tab() finds a tab's
 * fragment by the resource entry name of its bottom item.
 */
package com.norvania.mobile91.shell;

import static com.norvania.mobile91.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.StubServerRule;
import com.norvania.mobile91.bean.Channel;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.ui.activity.ArticleDetailActivity;
import com.norvania.mobile91.ui.activity.AtlasDetailActivity;
import com.norvania.mobile91.ui.activity.ChannelEditActivity;
import com.norvania.mobile91.ui.activity.GuideViewActivity;
import com.norvania.mobile91.ui.activity.MainActivity;
import com.norvania.mobile91.ui.fragments.ArticleMainFragment;
import com.norvania.mobile91.ui.fragments.SettingFragment;
import com.norvania.mobile91.utils.ChannelConfigStore;
import com.norvania.mobile91.utils.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen's jobs, each started as the program starts them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the app-wide singleton, so values set on it here are the ones MainActivity reads.
     */
    AppPreferences preferences = AppPreferences.getInstance(app);

    @Rule public StubServerRule server = new StubServerRule();

    @Before
    public void notFirstStartNoUpdateCheck() {
        preferences.setFirstStart(false);
        preferences.setNoNoticeUpdate(true);
    }

    MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Drains posted start-up work and fragment transactions before a test looks at the tabs.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static Fragment tab(MainActivity main, int itemId) {
        // Tabs are tagged with their item's resource entry name, so the result is null for a tab
        // that has never been shown.
        return main.getSupportFragmentManager().findFragmentByTag(main.getResources().getResourceEntryName(itemId));
    }

    static String texts(View view) {
        // Works depth first and appends every TextView's text followed by '|', so a test can find
        // a label anywhere in the tree.
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void tabsShowTheirPages() {
        MainActivity main = main();
        // The hot tab is present right after start, so it is the default tab.
        ArticleMainFragment hot = (ArticleMainFragment) tab(main, R.id.main_item_hot);
        assertEquals("hot", hot.getArguments().getString("extra_channel_key"));
        main.findViewById(R.id.main_item_my).performClick();
        assertTrue(tab(main, R.id.main_item_my) instanceof SettingFragment);
        // The old tab is detached, not removed, so the same hot instance comes back when its item
        // is clicked again.
        assertTrue(tab(main, R.id.main_item_my).isVisible() && hot.isDetached());
        main.findViewById(R.id.main_item_game).performClick();
        assertEquals("game", tab(main, R.id.main_item_game).getArguments().getString("extra_channel_key"));
        main.findViewById(R.id.main_item_hot).performClick();
        assertTrue(hot.isVisible() && texts(hot.getView()).contains("科技"));
        assertTrue(main.findViewById(R.id.main_item_hot).isSelected());
    }

    @Test
    public void guideShowsOnceOnFirstStartAndSkipReturnsToMain() {
        preferences.setFirstStart(true);
        // The guide is a separate activity that MainActivity starts, so its intent is read from
        // the shadow and the activity is built by hand.
        Intent next = shadowOf(main()).getNextStartedActivity();
        assertEquals(GuideViewActivity.class.getName(), next.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuideViewActivity.class, next).setup().get();
        View dots = guide.findViewById(R.id.pointGroup);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // On the last of the three pages the dot row is hidden.
        pager.setCurrentItem(2);
        assertEquals(View.GONE, dots.getVisibility());
        pager.getChildAt(2).findViewById(R.id.guide_skip).performClick();
        assertTrue(guide.isFinishing());
        // A second start shows no guide, so skip has recorded that the first start is done.
        assertNull(shadowOf(main()).getNextStartedActivity());
    }

    @Test
    public void backTwiceExitsOnceOnlyHints() {
        MainActivity main = main();
        // Delivered to the activity as on a device in touch mode, where no view holds the key
        // focus (here the channel tab bar would take it).
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the exit hint.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        TextView hint = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tv);
        assertEquals(main.getString(R.string.main_exit_hint), hint.getText().toString());
        // After three seconds of looper time the first press no longer counts, so the next press
        // is again just a hint, and only the press after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateIsOfferedAndDontRemindSticks() throws Exception {
        // Only this test lets the start-up update check run.
        preferences.setNoNoticeUpdate(false);
        main();
        // The dialog follows the check's reply, so it is awaited instead of asserted at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.choice_message_tv)).getText().toString().contains("2.5"));
        // The don't-remind button closes the dialog and stores the flag.
        dialog.findViewById(R.id.choice_nonotice_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(preferences.isNoNoticeUpdate());
        // After a second start, 500 ms of real time and an idle, the latest dialog is still the
        // first one, so no new offer was shown.
        main();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void nightModeBroadcastRecoloursTheScreenAndTabs() {
        MainActivity main = main();
        // Uses the same action and extra that the settings tab's night-mode switch broadcasts.
        app.sendBroadcast(new Intent("com.norvania.mobile91.nightmode.action").putExtra("NIGHTMODE_FLAGS", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom bar is taken as the parent of the hot item.
        View bar = (View) main.findViewById(R.id.main_item_hot).getParent();
        assertEquals(app.getResources().getColor(R.color.night_main_bar_bg), ((ColorDrawable) bar.getBackground()).getColor());
        View page = tab(main, R.id.main_item_hot).getView().findViewById(R.id.articlemain_container);
        assertEquals(app.getResources().getColor(R.color.night_main_color), ((ColorDrawable) page.getBackground()).getColor());
    }

    @Test
    public void pushOpensArticleOrAlbumWhenPushIsOn() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Type 1 posts a notification that opens ArticleDetailActivity, and type 2 posts one that
        // opens AtlasDetailActivity.
        push("{\"id\":\"42\",\"type\":\"1\",\"stitle\":\"News\"}");
        push("{\"id\":\"43\",\"type\":\"2\",\"stitle\":\"Album\"}");
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(2, posted.size());
        // getSavedIntent reads the Intent held by the notification's PendingIntent.
        Intent article = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("42", article.getStringExtra("MOBILE_EXTRA_INFOR_ID"));
        // The PUSH_KEY extra is set to true for an article opened from a push.
        assertTrue(article.getBooleanExtra("PUSH_KEY", false));
        assertEquals(AtlasDetailActivity.class.getName(), shadowOf(posted.get(1).contentIntent).getSavedIntent().getComponent().getClassName());
        preferences.setPush(false);
        // With push off this message posts nothing, so the count stays at two.
        push("{\"id\":\"44\",\"type\":\"1\",\"stitle\":\"Off\"}");
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    }

    void push(String payload) {
        // The payload is sent as the bytes of the JSON text in the default charset, and idling
        // lets the receiver finish before the notifications are counted.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.GETUI_APPID").putExtra("action", 10001).putExtra("payload", payload.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void channelEditResultReloadsTheChannel() {
        MainActivity main = main();
        ArticleMainFragment hot = (ArticleMainFragment) tab(main, R.id.main_item_hot);
        hot.getView().findViewById(R.id.img_btn_channel).performClick();
        // The channel button starts ChannelEditActivity for a result, and that activity is never
        // run here.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ChannelEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(3, hot.getTabCount());
        // Does the editor's work directly: in the first stored channel, column 17-5 is
        // unsubscribed and every other column is subscribed, so the reload should leave 2 of the 3
        // tabs.
        ArrayList<Channel> channels = ChannelConfigStore.readChannels(main);
        for (Column column : channels.get(0).columns) {
            column.isSubscribe = !"17-5".equals(column.index);
        }
        ChannelConfigStore.writeChannels(main, channels);
        // RESULT_OK comes with no data, so the tab must reload from the stored channel config
        // rather than from the result.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, hot.getTabCount());
    }

    /** Copying a channel file into a folder that is missing reports the missing file. */
    @Test(expected = FileNotFoundException.class)
    public void copyIntoAMissingFolderReportsTheFile() throws Exception {
        // The folder "missing" does not exist in the cache dir and copyStreamToFile does not
        // create it, hence the exception.
        FileUtils.copyStreamToFile(new ByteArrayInputStream(new byte[1]), new File(app.getCacheDir(), "missing/channels.xml"));
    }
}
