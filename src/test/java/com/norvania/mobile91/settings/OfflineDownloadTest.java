/*
 * Tests for offline downloading from the settings tab, built on the SettingsTest helpers and
 * fields (openTab, click, nextActivity, open, text, toast, waitFor, idle, app, server).
 * chooseSecondColumn selects one column on the offline columns screen, and startDownload confirms
 * the reminder dialog and returns the intent sent to OfflineDownloadService. The service is then
 * built by hand from that intent, so it gets its start or stop command only when the test passes
 * one. One test downloads and reads the stored article with the server stopped; the other sends
 * the stop first and checks that no progress broadcast goes out.
 */
package com.norvania.mobile91.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.ArticleBrief;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.service.OfflineDownloadService;
import com.norvania.mobile91.ui.activity.ArticleDetailActivity;
import com.norvania.mobile91.ui.activity.ChannelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Job 4: choose columns, download them through OfflineDownloadService, read them without the server; and cancel. */
public class OfflineDownloadTest extends SettingsTest {

    /** Opens the offline columns screen from its row, switches the first column (安卓) off and the second (科技, 1-1) on. */
    private void chooseSecondColumn() {
        click(R.id.set_offline_catalog_rl);
        Intent intent = nextActivity();
        assertEquals("离线栏目设置", intent.getStringExtra("MOBILE_COLUMN_KEY"));
        ActivityController<ChannelActivity> screen = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
        ListView list = screen.get().findViewById(R.id.pinnedlistview);
        // Without measure and layout the ListView creates no child rows and getChildAt returns
        // null; child 0 is not a column row, so columns start at child 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("安卓", text(list.getChildAt(1), R.id.column_child_tv));
        list.getChildAt(1).findViewById(R.id.switch_channel).performClick();
        assertEquals("科技", text(list.getChildAt(2), R.id.column_child_tv));
        list.getChildAt(2).findViewById(R.id.switch_channel).performClick();
        screen.pause();
    }

    /** Taps the download row; on mobile data the reminder dialog asks first, and its confirm starts the service. */
    private Intent startDownload() {
        click(R.id.set_offline_download_rl);
        Dialog remind = ShadowDialog.getLatestDialog();
        remind.findViewById(R.id.choice_sure_btn).performClick();
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        // The default true makes the assertion fail if the extra is missing, so the start intent
        // must carry false explicitly.
        assertFalse(start.getBooleanExtra("IS_STOP_OFFLINEDOWNLOAD", true));
        return start;
    }

    @Test
    public void downloadsTheChosenColumnsAndTheyOpenWithoutTheServer() throws Exception {
        openTab();
        chooseSecondColumn();
        Intent start = startDownload();
        // One column is chosen and none is done yet, so the popup reads "科技 0/1".
        assertEquals("科技 0/1", text(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.offline_precent_center_tv));
        ServiceController<OfflineDownloadService> service = Robolectric.buildService(OfflineDownloadService.class, start).create().startCommand(0, 1);
        waitFor(() -> "离线下载完成".equals(toast()));
        // The service stops itself once the download finishes.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        server.stop();
        // "1-1" is the index of the chosen column, whose briefs the service stored in the
        // database.
        ArrayList<ArticleBrief> stored = ArticleDao.queryArticleBriefs(app, "1-1");
        assertTrue(stored.size() > 0);
        ArticleDetailActivity article = open(ArticleDetailActivity.class, new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", stored.get(0).id));
        // The server is stopped, so the detail title can only come from the stored data.
        waitFor(() -> stored.get(0).title.equals(text(article.getWindow().getDecorView(), R.id.detail_title_tv)));
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        openTab();
        chooseSecondColumn();
        Intent start = startDownload();
        View cancel = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.offline_afterdownload_tv);
        cancel.performClick();
        idle();
        Intent stop = shadowOf(app).getNextStartedService();
        // The default false makes the assertion fail if the extra is missing from the stop intent.
        assertTrue(stop.getBooleanExtra("IS_STOP_OFFLINEDOWNLOAD", false));
        // The stop reaches the service before the start: it stops without downloading anything.
        ServiceController<OfflineDownloadService> service = Robolectric.buildService(OfflineDownloadService.class, stop).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The sleep lets any background work run before idling, so a progress broadcast, had one
        // been sent, would show in the list checked below.
        Thread.sleep(500);
        idle();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse("com.norvania.mobile91.offline.precent.action".equals(sent.getAction()));
        }
    }
}
