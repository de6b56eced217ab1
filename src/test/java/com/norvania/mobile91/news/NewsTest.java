/*
 * Robolectric tests for the channel pages of MainActivity: one tab per column, paging and
 * pull-to-refresh, cache reads, retry after a failed load, row and banner taps, the cool bar and
 * editing columns. channelPage builds a fresh MainActivity, drains the activities it starts on its
 * own and taps a channel tab; list and footer then reach into the tab group's current fragment,
 * which exists only once loading begins. Loads finish off the test thread, so assertions wait with
 * waitFor and await from StubServerRule. The @Before step resets the push time of every column
 * index these tests touch, because AppPreferences keeps its values across tests.
 */
package com.norvania.mobile91.news;

import static com.norvania.mobile91.StubServerRule.await;
import static com.norvania.mobile91.StubServerRule.rows;
import static com.norvania.mobile91.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.StubServerRule;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.bean.Column;
import com.norvania.mobile91.coolplay.games.GamesActivity;
import com.norvania.mobile91.coolplay.gifts.GiftsActivity;
import com.norvania.mobile91.ui.activity.ArticleDetailActivity;
import com.norvania.mobile91.ui.activity.AtlasDetailActivity;
import com.norvania.mobile91.ui.activity.ChannelEditActivity;
import com.norvania.mobile91.ui.activity.MainActivity;
import com.norvania.mobile91.ui.activity.WebViewActivity;
import com.norvania.mobile91.view.banner.Banner;
import com.norvania.mobile91.ui.fragments.ArticleMainFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** The news jobs, each from its channel page on the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Before
    public void noColumnLoadedRecently() {
        // AppPreferences is a process-wide singleton: no column starts with a recent load
        for (String index : new String[] {"an-list", "1-1", "17-5", "18-1", "19-1"}) {
            AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPushTime(0, index);
        }
    }

    /** The channel's page as the main screen shows it once its tab is tapped. */
    public static ArticleMainFragment channelPage(String key) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every start made while the main screen set itself up is drained here, so later
        // getNextStartedActivity calls see only starts caused by the test.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the guide on the first start
        }
        // Both the tab's id resource and the fragment tag are built from the key, for example
        // "hot" gives main_item_hot for each.
        main.findViewById(main.getResources().getIdentifier("main_item_" + key, "id", main.getPackageName())).performClick();
        return (ArticleMainFragment) main.getSupportFragmentManager().findFragmentByTag("main_item_" + key);
    }

    public static ListView list(ArticleMainFragment page) {
        // This reads the current tab's fragment view, so callers first wait for
        // getCurrentFragment() to be non-null.
        return (ListView) page.getTabGroup().getCurrentFragment().getView().findViewById(android.R.id.list);
    }

    @Test
    public void channelPageShowsOneTabPerColumnAndEachTabItsList() throws Exception {
        ArticleMainFragment page = channelPage("hot");
        // The tab titles sit two view groups deep in the tab bar's first child.
        ViewGroup titles = (ViewGroup) ((ViewGroup) page.getTabGroup().getTabWidgetBar().getChildAt(0)).getChildAt(0);
        assertEquals(3, titles.getChildCount());
        assertEquals("安卓", ((TextView) titles.getChildAt(0)).getText().toString());
        // A first page of the hot column holds 20 rows.
        waitFor(() -> page.getTabGroup().getCurrentFragment() != null && rows(list(page)) == 20);
        TextView bannerTitle = (TextView) page.getView().findViewById(R.id.banner_title_tv);
        waitFor(() -> bannerTitle.getText().length() > 0);
        titles.getChildAt(1).performClick();
        // the second column's own articles (ids 11xx)
        waitFor(() -> rows(list(page)) > 0 && ((ArticleBrief) list(page).getItemAtPosition(0)).id.startsWith("11"));
        assertTrue(page.getView().findViewById(R.id.img_btn_channel).isShown());
    }

    static TextView footer(ArticleMainFragment page) {
        return (TextView) page.getTabGroup().getCurrentFragment().getView().findViewById(R.id.drop_down_list_footer_button);
    }

    /**
     * Every event shares the down time t, so the four events form one gesture that drags from y=10
     * to y=400, a 390-pixel pull down.
     */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    @Test
    public void listPagesRefreshesAndReadsTheCacheWhileRecent() throws Exception {
        ArticleMainFragment page = channelPage("hot");
        waitFor(() -> page.getTabGroup().getCurrentFragment() != null && rows(list(page)) == 20);
        // Footer taps load further pages: 20 rows become 25, and the next tap finds no more and
        // changes the footer text.
        footer(page).performClick();
        waitFor(() -> rows(list(page)) == 25);
        footer(page).performClick();
        waitFor(() -> footer(page).getText().toString().equals("没有更多了"));
        View pull = page.getTabGroup().getCurrentFragment().getView().findViewById(R.id.article_listview);
        // The pull reloads the first page, so the list goes back from 25 to 20 rows.
        pullDown(pull);
        waitFor(() -> rows(list(page)) == 20);
        // With the server stopped, a new channel page can only show rows from the cache written by
        // the recent load.
        server.stop();
        ArticleMainFragment again = channelPage("hot");
        waitFor(() -> again.getTabGroup().getCurrentFragment() != null && rows(list(again)) > 0);
    }

    @Test
    public void failedLoadShowsTheRetryPageAndRetryLoadsAgain() throws Exception {
        // Loads fail while this property points at port 1; server.useAsProxy() later lets the
        // retry reach the server.
        System.setProperty("http.proxyPort", "1");
        ArticleMainFragment page = channelPage("hardware");
        waitFor(() -> page.getTabGroup().getCurrentFragment() != null);
        View retry = page.getTabGroup().getCurrentFragment().getView().findViewById(R.id.failed_layout);
        waitFor(() -> retry.isShown());
        server.useAsProxy();
        retry.performClick();
        waitFor(() -> rows(list(page)) > 0 && !retry.isShown());
    }

    /**
     * Scans rows after the headers for the first brief of the given channelType, taps it and
     * checks the started intent carries that brief's id; returns null when no row has that type.
     */
    static Intent tapRow(ArticleMainFragment page, String channelType) throws Exception {
        ListView list = list(page);
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            ArticleBrief brief = (ArticleBrief) list.getItemAtPosition(i);
            if (channelType.equals(brief.channelType)) {
                // The row view comes from the adapter because performItemClick needs a view and an
                // off-screen row has no child view; the position is also passed as the row id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
                assertEquals(brief.id, intent.getStringExtra("MOBILE_EXTRA_INFOR_ID"));
                return intent;
            }
        }
        return null;
    }

    @Test
    public void tappingARowOrTheBannerOpensWhatItsTypeSays() throws Exception {
        ArticleMainFragment page = channelPage("hot");
        waitFor(() -> page.getTabGroup().getCurrentFragment() != null && rows(list(page)) == 20);
        Intent article = tapRow(page, "1");
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        Intent atlas = tapRow(page, "2");
        assertEquals(AtlasDetailActivity.class.getName(), atlas.getComponent().getClassName());
        ListView list = list(page);
        int redirected = list.getHeaderViewsCount() + 2; // 1023, whose row links to a web page
        list.performItemClick(list.getAdapter().getView(redirected, null, list), redirected, redirected);
        Intent web = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://manager.portal.example/a/1201.html", web.getStringExtra("WEBVIEW_URL_KEY"));
        int first = list.getHeaderViewsCount();
        ((ArticleBrief) list.getItemAtPosition(first)).channelType = "3"; // a type with no screen: the tap opens nothing
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        assertNull(shadowOf(page.getActivity()).getNextStartedActivity());
        // The Banner is the parent of the pager view, and the pager's pages are its children.
        Banner banner = (Banner) page.getView().findViewById(R.id.pager_adbanner).getParent();
        ViewGroup pager = (ViewGroup) banner.findViewById(R.id.pager_adbanner);
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent fromBanner = shadowOf(page.getActivity()).getNextStartedActivity();
        // Only the presence of an id is checked, since the first banner page's article varies with
        // the served data.
        assertNotNull(fromBanner.getStringExtra("MOBILE_EXTRA_INFOR_ID"));
    }

    @Test
    public void theBannerTurnsOnAfterASwipeThatAParentTookOver() throws Exception {
        ArticleMainFragment page = channelPage("hot");
        ViewPager pager = (ViewPager) page.getView().findViewById(R.id.pager_adbanner);
        waitFor(() -> pager.getChildCount() > 0);
        int shown = pager.getCurrentItem();
        long t = SystemClock.uptimeMillis();
        // A 100-pixel drag to the left from x=200 that ends in ACTION_CANCEL plays a parent taking
        // the gesture away.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 100, 50, 0));
        // The banner must still move on by itself afterwards, so the test waits until the current
        // item changes.
        await(() -> pager.getCurrentItem() != shown);
    }

    @Test
    public void coolBarOpensGamesAndGifts() throws Exception {
        ArticleMainFragment page = channelPage("game");
        waitFor(() -> page.getTabGroup().getCurrentFragment() != null && rows(list(page)) > 0);
        page.getView().findViewById(R.id.game_center).performClick();
        assertEquals(GamesActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
        page.getView().findViewById(R.id.gift_center).performClick();
        assertEquals(GiftsActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editedChannelsShowAsNewTabsOnReturn() throws Exception {
        ArticleMainFragment hot = channelPage("hot");
        MainActivity main = (MainActivity) hot.getActivity();
        hot.getView().findViewById(R.id.img_btn_channel).performClick();
        // The editor is started for a result, and the same intent is used later to hand the result
        // back.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<ChannelEditActivity> controller = Robolectric.buildActivity(ChannelEditActivity.class, edit).setup();
        ChannelEditActivity editor = controller.get();
        android.widget.GridView mine = editor.findViewById(R.id.channel_dragGrid), other = editor.findViewById(R.id.channel_gridView);
        // drag 观点 (the last cell) onto 科技's place
        View from = mine.getChildAt(2), to = mine.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // Each step idles the looper for one second of virtual time, so delayed work between the
        // touch events runs.
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // move 科技 (now last) to the other grid
        mine.performItemClick(mine.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, other.getCount());
        editor.finish();
        // The result code is checked after finishing and pausing the editor.
        controller.pause();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // MainActivity and the editor were built separately, so the result is handed to
        // MainActivity by hand.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        ViewGroup titles = (ViewGroup) ((ViewGroup) hot.getTabGroup().getTabWidgetBar().getChildAt(0)).getChildAt(0);
        // Tabs are rebuilt from the edited list: 安卓 and 观点 remain, so there are 2 tabs and 观点 is
        // second.
        assertEquals(2, titles.getChildCount());
        assertEquals("观点", ((TextView) titles.getChildAt(1)).getText().toString());
    }

    @Test
    public void aCancelledDragLeavesNoFloatingCopyAndAQuickDropOutsideKeepsTheShift() throws Exception {
        ArticleMainFragment hot = channelPage("hot");
        hot.getView().findViewById(R.id.img_btn_channel).performClick();
        ChannelEditActivity editor = Robolectric.buildActivity(ChannelEditActivity.class,
                shadowOf(hot.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        android.widget.GridView mine = editor.findViewById(R.id.channel_dragGrid);
        ShadowWindowManagerImpl windows = Shadow.extract(editor.getSystemService(android.content.Context.WINDOW_SERVICE));
        // The dragged cell floats as an extra window view, so the window manager's view count
        // shows whether that copy exists.
        int before = windows.getViews().size();
        View from = mine.getChildAt(2), to = mine.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before + 1, windows.getViews().size());
        // A cancelled gesture must remove the floating copy at once, without idling first.
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_CANCEL, from.getLeft() + 5, from.getTop() + 5, 0));
        assertEquals(before, windows.getViews().size());
        shadowOf(Looper.getMainLooper()).idle();
        // drag 观点 onto 科技's place and lift below the grid while the others still slide
        t = SystemClock.uptimeMillis();
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
        // The finger lifts 50 pixels below the grid only 100 ms after the move, before any idling,
        // yet the swap made during the move must stay.
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, to.getLeft() + 5, mine.getHeight() + 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("观点", ((Column) mine.getAdapter().getItem(1)).title);
    }
}
