/*
 * Runs the games and gifts screens as a user would against the stub server's games portal. Lists,
 * detail screens and dialogs are opened through shadow intents. The download service is driven by
 * hand with runService, and a ServerSocket that accepts but never answers keeps a download in
 * progress. The tests check the button labels, notifications and saved APKs across pause, resume,
 * cancel, failure and install, and the gift flows with the clipboard and launch intents. listed
 * and games carry state between openFirstAppDetail and the download test.
 */
package com.norvania.mobile91.coolplay;

import static com.norvania.mobile91.StubServerRule.rows;
import static com.norvania.mobile91.StubServerRule.text;
import static com.norvania.mobile91.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.norvania.mobile91.R;
import com.norvania.mobile91.StubServerRule;
import com.norvania.mobile91.coolplay.games.AppDetailActivity;
import com.norvania.mobile91.coolplay.games.AppInstallChecker;
import com.norvania.mobile91.coolplay.games.AppTypes;
import com.norvania.mobile91.coolplay.games.AppsActivity;
import com.norvania.mobile91.coolplay.games.DownloadService;
import com.norvania.mobile91.coolplay.games.DownloadedApkCache;
import com.norvania.mobile91.coolplay.games.GamesActivity;
import com.norvania.mobile91.coolplay.gifts.GiftDetailActivity;
import com.norvania.mobile91.coolplay.gifts.GiftsActivity;
import com.norvania.mobile91.server.api.AppBean;
import com.norvania.mobile91.server.api.GiftBean;
import com.norvania.mobile91.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** The games and gifts section, run as a user would against the stand-in games portal. */
@RunWith(RobolectricTestRunner.class)
public class CoolplayTest {
    @Rule public StubServerRule server = new StubServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Removes every APK a test saved or copied, so a later test does not find a finished
        // download at start; listFiles is null when the folder was never made.
        File[] apks = AppInstallChecker.APK_DIR.listFiles();
        for (int i = 0; apks != null && i < apks.length; i++) {
            apks[i].delete();
        }
    }

    @Test
    public void gamesCenterListsPagesRefreshesAndOpensTypes() throws Exception {
        GamesActivity games = open(GamesActivity.class, new Intent(app, GamesActivity.class));
        ListView list = list(games);
        // The first page holds 20 apps, and the banner header must be visible too.
        waitFor(() -> rows(list) == 20 && list.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        assertEquals("游戏中心", text(games, R.id.toolbar_title));
        // The footer click loads the next page, here 5 more, after which the footer text changes
        // to report that nothing is left.
        footer(list).performClick();
        waitFor(() -> rows(list) == 25);
        assertEquals("没有更多了", ((TextView) footer(list)).getText().toString());
        // A pull refresh reloads from the first page, so the count drops back to 20.
        pull(games);
        waitFor(() -> rows(list) == 20);
        // The category entry in the list header opens AppsActivity with AppTypes.ONLINE in its
        // intent.
        list.findViewById(R.id.online).performClick();
        Intent typeIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppTypes.ONLINE, typeIntent.getSerializableExtra("BUNDLE_APP_TYPE"));
        AppsActivity online = open(AppsActivity.class, typeIntent);
        waitFor(() -> rows(list(online)) > 0);
        assertEquals("热门网游", text(online, R.id.toolbar_title));
    }

    @Test
    public void appDetailShowsScreenshotsAndRelatedApps() throws Exception {
        AppDetailActivity detail = openFirstAppDetail();
        // listed.get(0) is the bean carried in the detail intent, so the shown name must match it.
        assertEquals(listed.get(0).getName(), text(detail, R.id.app_name));
        ViewGroup stars = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.app_rating)).getChildAt(0);
        // The second star starting after the first one ends proves the stars are laid out with
        // space between them.
        assertTrue(stars.getChildAt(1).getLeft() > stars.getChildAt(0).getRight()); // spaced stars
        ViewGroup gallery = detail.findViewById(R.id.app_screens);
        RecyclerView related = detail.findViewById(R.id.recycler);
        // Waits for the related apps and for three screenshots inside the gallery's nested rows,
        // both loaded over the network.
        waitFor(() -> related.getAdapter().getItemCount() > 0
                && ((ViewGroup) ((ViewGroup) gallery.getChildAt(0)).getChildAt(0)).getChildCount() == 3);
    }

    @Test
    public void aClosedDetailScreenLeavesItsButtonOffTheEventBus() throws Exception {
        Intent intent = openFirstAppDetail().getIntent();
        // A second detail screen is built from the same intent through a controller, so it can be
        // driven through pause, stop and destroy.
        ActivityController<AppDetailActivity> detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup();
        View button = detail.get().findViewById(R.id.downloader);
        // The download button listens on the default EventBus only while its screen exists;
        // destroy must unregister it.
        assertTrue(EventBus.getDefault().isRegistered(button));
        detail.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(button));
    }

    @Test
    public void downloadPausesResumesInstallsAndOpens() throws Exception {
        AppDetailActivity detail = openFirstAppDetail();
        TextView button = detail.findViewById(R.id.downloader);
        assertEquals("下载", button.getText().toString());
        // The stalling socket is closed when the block ends; closing held first ends the stalled
        // connection.
        try (ServerSocket stall = new ServerSocket(0)) {
            Socket held = startStalledDownload(stall, button);
            // A click on the running download pauses it, and runService delivers the pause
            // command.
            button.performClick();
            runService();
            held.close();
        }
        // The proxy port still points at the closed socket, so it is aimed back at the stub server
        // before resuming.
        server.useAsProxy();
        waitFor(() -> "继续".contentEquals(button.getText()));
        // Notification 1000 follows the download's state: paused here, complete after the resume.
        assertEquals("已暂停", notificationText());
        button.performClick();
        runService();
        waitFor(() -> "安装".contentEquals(button.getText()));
        assertEquals("下载完成", notificationText());
        AppBean bean = listed.get(0);
        // The APK file is named by the URL's String.hashCode(), which can be negative, e.g.
        // "-123.apk".
        assertTrue(new File(AppInstallChecker.APK_DIR, bean.downloadUrl.hashCode() + ".apk").isFile());
        // Finishing the download starts the installer itself, with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        button.performClick();
        // Once the download is complete, a click on the button opens the installer again with
        // ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // After the package is registered, a pull refresh rebuilds the rows of the games screen
        // that openFirstAppDetail stored, so the first app's row can change its label.
        install(bean.packageName);
        pull(games);
        ListView list = list(games);
        waitFor(() -> "打开".contentEquals(((TextView) row(list, 1).findViewById(R.id.downloader)).getText()));
        row(list, 1).findViewById(R.id.downloader).performClick();
        // The launch goes to the launcher activity that install registered for this package.
        assertEquals(bean.packageName, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void failedDownloadOffersDownloadAgain() throws Exception {
        AppDetailActivity detail = openFirstAppDetail();
        TextView button = detail.findViewById(R.id.downloader);
        AppBean broken = listed.get(0);
        // The listed bean is pointed at g999.apk, a download the test expects to fail, and the
        // download is requested directly rather than through the button.
        broken.downloadUrl = "http://games.portal.example/apk/g999.apk";
        DownloadService.requestDownload(detail, broken.downloadUrl, broken);
        runService();
        waitFor(() -> "下载失败".equals(notificationText()));
        // After the failure the button must return to its first label so the user can start again.
        assertEquals("下载", button.getText().toString());
    }

    @Test
    public void cancelledDownloadOffersDownloadAgain() throws Exception {
        AppDetailActivity detail = openFirstAppDetail();
        TextView button = detail.findViewById(R.id.downloader);
        try (ServerSocket stall = new ServerSocket(0)) {
            Socket held = startStalledDownload(stall, button);
            // The cancel command is sent straight to a fresh service, naming the download by its
            // URL in extra_tag.
            Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class)
                    .setAction("com.norvania.mobile91.coolplay:action_cancel")
                    .putExtra("extra_tag", listed.get(0).downloadUrl)).create().startCommand(0, 1);
            held.close();
        }
        // The proxy port is aimed back at the stub server because the stalled socket is gone.
        server.useAsProxy();
        waitFor(() -> "下载".contentEquals(button.getText()));
    }

    @Test
    public void finishedApkFoundAtStartShowsInstall() throws Exception {
        GamesActivity games = open(GamesActivity.class, new Intent(app, GamesActivity.class));
        ListView list = list(games);
        waitFor(() -> rows(list) == 20);
        AppBean first = (AppBean) list.getItemAtPosition(1);
        AppInstallChecker.APK_DIR.mkdirs();
        // Any file serves as a finished APK; the build's resources.ap_ is copied under the name
        // the app derives from the download URL.
        Files.copy(new File("target/resources.ap_").toPath(),
                new File(AppInstallChecker.APK_DIR, first.downloadUrl.hashCode() + ".apk").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The cache is rescanned so it sees the copied file, and the pull refresh then redraws the
        // row with the install label.
        DownloadedApkCache.getInstance().scan(app);
        pull(games);
        waitFor(() -> "安装".contentEquals(((TextView) row(list, 1).findViewById(R.id.downloader)).getText()));
    }

    @Test
    public void giftsCenterListsBannersAndOpensDetail() throws Exception {
        GiftsActivity gifts = open(GiftsActivity.class, new Intent(app, GiftsActivity.class));
        ListView list = list(gifts);
        // The gift list holds 5 rows, and its banner must be visible.
        waitFor(() -> rows(list) == 5 && list.findViewById(R.id.gift_banner).getVisibility() == View.VISIBLE);
        assertEquals("礼包中心", text(gifts, R.id.toolbar_title));
        pull(gifts);
        // After the refresh the pull container's first child must be back at height 0, i.e.
        // collapsed once the reload ends.
        waitFor(() -> rows(list) == 5 && ((ViewGroup) gifts.findViewById(R.id.listview)).getChildAt(0).getLayoutParams().height == 0);
        // gift_left is the left gift in the banner; it opens GiftDetailActivity with the gift
        // serialized in BUNDLE_GIFT.
        list.findViewById(R.id.gift_left).performClick();
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        GiftBean gift = (GiftBean) detailIntent.getSerializableExtra("BUNDLE_GIFT");
        GiftDetailActivity detail = open(GiftDetailActivity.class, detailIntent);
        assertEquals(gift.name, text(detail, R.id.gift_name));
        RecyclerView latest = detail.findViewById(R.id.recycler);
        // The detail's recycler of latest gifts loads 5 entries from the server.
        waitFor(() -> latest.getAdapter().getItemCount() == 5);
    }

    @Test
    public void obtainingAGiftCopiesTheCardOrOffersTheDownload() throws Exception {
        GiftDetailActivity detail = openGiftDetail(0);
        GiftBean gift = (GiftBean) detail.getIntent().getSerializableExtra("BUNDLE_GIFT");
        detail.findViewById(R.id.obtain).performClick();
        // The idle commits the dialog transaction before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment obtain = dialog(detail, "OBTAIN_GIFT");
        obtain.getView().findViewById(R.id.sure).performClick();
        // With the gift's game not installed, confirming must start the download service for the
        // game's own download URL.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(gift.appInfo.downloadUrl, download.getStringExtra("extra_tag"));

        // Once the game is registered as installed, obtaining the gift instead copies a card and
        // shows the USE_GIFT dialog.
        install(gift.appInfo.packageName);
        detail.findViewById(R.id.obtain).performClick();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("USE_GIFT") != null);
        assertEquals("领取成功!", lastToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the "NV" + gift id prefix of the copied card is checked, not the rest of it.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("NV" + gift.id));
        dialog(detail, "USE_GIFT").getView().findViewById(R.id.sure).performClick();
        // Confirming USE_GIFT launches the gift's game.
        assertEquals(gift.appInfo.packageName, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aGiftWithNoneLeftIsRefused() throws Exception {
        GiftsActivity gifts = open(GiftsActivity.class, new Intent(app, GiftsActivity.class));
        ListView list = list(gifts);
        waitFor(() -> rows(list) == 5);
        // Positions start at 1 because position 0 is the list header; only gifts with none left
        // are clicked.
        for (int i = 1; i <= rows(list); i++) {
            GiftBean gift = (GiftBean) list.getItemAtPosition(i);
            if (gift.leftCount == 0) {
                row(list, i).findViewById(R.id.obtain).performClick();
            }
        }
        assertEquals("非常抱歉,礼包已经被领完了,下次要早点来哟...", lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        // A refused gift must show only the toast, with no obtain dialog added even after the
        // looper runs.
        assertNull(gifts.getSupportFragmentManager().findFragmentByTag("OBTAIN_GIFT"));
    }

    @Test
    public void aDeviceWithoutItsMacAddressKeepsAnIdOfItsOwn() {
        // on this SDK Wi-Fi answers the placeholder 02:00:00:00:00:00, as on every device since Android 6
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // generate must fall back to the ANDROID_ID set above, and getId must end with it.
        DeviceId.getInstance().generate(app);
        assertTrue(DeviceId.getInstance().getId().endsWith("9774d56d682e549c"));
    }

    // ---- helpers

    /** Starts the download through a proxy that holds its connection, until the button says 暂停. */
    private Socket startStalledDownload(ServerSocket stall, TextView button) throws Exception {
        // Only the port is changed, since http.proxyHost already points at the loopback address.
        System.setProperty("http.proxyPort", String.valueOf(stall.getLocalPort()));
        button.performClick();
        runService();
        // accept blocks until the app's download connects; the connection is never answered, so
        // the download stays in progress.
        Socket held = stall.accept();
        waitFor(() -> "暂停".contentEquals(button.getText()));
        return held;
    }

    /**
     * Each openFirstAppDetail call adds the bean it opened, so index 0 is the first app's bean in
     * a test that opens one detail screen.
     */
    private final List<AppBean> listed = new ArrayList<>();
    /**
     * Set by openFirstAppDetail and refreshed later by the download test.
     */
    private GamesActivity games;

    private AppDetailActivity openFirstAppDetail() throws Exception {
        games = open(GamesActivity.class, new Intent(app, GamesActivity.class));
        ListView list = list(games);
        waitFor(() -> rows(list) == 20);
        // Position 1 is the first app, because position 0 is the banner header.
        row(list, 1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        listed.add((AppBean) intent.getSerializableExtra("BUNDLE_APP"));
        return open(AppDetailActivity.class, intent);
    }

    private GiftDetailActivity openGiftDetail(int position) throws Exception {
        GiftsActivity gifts = open(GiftsActivity.class, new Intent(app, GiftsActivity.class));
        ListView list = list(gifts);
        waitFor(() -> rows(list) == 5);
        row(list, position + 1).performClick();
        return open(GiftDetailActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView list(Activity activity) {
        // The id names the pull-to-refresh wrapper; the inner ListView holds the rows.
        return ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The row at this list position, as the list would show it. */
    private static View row(ListView list, int position) {
        // A fresh row is made with no convertView, so it is not the one on screen, but clicks on
        // it still reach the listeners the adapter binds.
        return list.getAdapter().getView(position, null, list);
    }

    private static View footer(ListView list) {
        // The footer is the last position of the list, and its button is inside that row.
        return row(list, list.getCount() - 1).findViewById(R.id.drop_down_list_footer_button);
    }

    /** A pull-down from the top of the list past the header height, then release. */
    private static void pull(Activity activity) {
        View view = activity.findViewById(R.id.listview);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves to 200 and 400 within 30 ms, then up at 400, so the drag passes the
        // header height before release.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** Runs the service commands the app has sent, as Android would. */
    private void runService() {
        Intent intent;
        // Drains every queued service start in order, so each command the app sent reaches a
        // freshly created DownloadService with flags 0 and start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        }
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package and a launcher activity named packageName + ".Main", so a launch
        // intent for the package resolves to it.
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    private String notificationText() {
        // The download notification uses id 1000; null is returned if none has been posted yet.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
        return n == null ? null : String.valueOf(shadowOf(n).getContentText());
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is used as the failure message, so a missing dialog names itself.
        assertNotNull(tag, dialog);
        return dialog;
    }

    private static String lastToast() {
        // The app's toasts use a custom layout, so the text comes from toast_message_tv; this
        // throws if no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tv)).getText().toString();
    }
}
