/*
 * Follows the update check from the settings tab. A click on the row leads to an offer dialog, and
 * accepting it starts UpdateService. Robolectric only records started services, so the service is
 * driven by hand; it downloads the file, shows a notification, starts the installer and stops
 * itself. The other tests cover a restart with no intent, and an installed version code of 25,
 * which gets only a toast.
 */
package com.norvania.mobile91.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.norvania.library.updater.UpdateService;
import com.norvania.mobile91.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Job 6: the update check (code 700), the download of the new APK, and the "up to date" answer. */
public class UpdateTest extends SettingsTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        openTab();
        click(R.id.set_update_rl);
        // The dialog can exist before its title is filled, so the wait is for a non-empty title.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.choice_title_tv) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_title_tv)).getText().length() > 0);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V2.5", ((TextView) offer.findViewById(R.id.choice_title_tv)).getText().toString());
        offer.findViewById(R.id.choice_sure_btn).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, as the system would for a first start.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is already up right after onStartCommand, before the download ends.
        assertEquals(1, shadowOf(notifications).size());
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        Intent install = nextActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(262144, new File(install.getData().getPath()).length());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void restartedWithoutAnIntentStopsItself() {
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();
        // A null intent is what the system passes when it restarts a sticky service.
        service.get().onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void upToDateWhenTheAppIsAlreadyTheLatest() throws Exception {
        // Set before the tab opens, since the check reads the installed versionCode.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 25;
        openTab();
        click(R.id.set_update_rl);
        waitFor(() -> "已是最新版本".equals(toast()));
    }
}
