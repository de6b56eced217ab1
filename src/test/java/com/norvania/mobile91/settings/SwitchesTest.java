/*
 * Flips the settings tab's switches and checks their effects beyond the tab: the stored
 * preferences, the title bar colour, the night-mode broadcast, and ImageLoader's network flag,
 * which is read by reflection.
 */
package com.norvania.mobile91.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvania.mobile91.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Jobs 1 and 2: the night-mode, push and Wi-Fi-only-images switches. */
public class SwitchesTest extends SettingsTest {

    @Test
    public void nightModeSwitchStoresRecoloursAndBroadcasts() {
        openTab();
        // Night mode starts off, so one click turns it on.
        click(R.id.switch_nightmode);
        assertTrue(prefs().isThemeMode());
        int titleColour = ((ColorDrawable) fragment.getView().findViewById(R.id.title).getBackground()).getColor();
        assertEquals(app.getResources().getColor(R.color.night_top_tab_bg), titleColour);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is checked, so any broadcasts sent earlier during start-up do
        // not matter.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.norvania.mobile91.nightmode.action", last.getAction());
        assertTrue(last.getBooleanExtra("NIGHTMODE_FLAGS", false));
    }

    @Test
    public void pushAndWifiSwitchesStoreAndTheImageLoaderStopsNetworkDownloads() throws Exception {
        openTab();
        // Push starts on, so the click turns it off.
        assertTrue(prefs().isPush());
        click(R.id.switch_push);
        assertFalse(prefs().isPush());
        // Robolectric's active network is mobile data, so Wi-Fi-only images turns network loading off.
        click(R.id.switch_wifi);
        assertTrue(prefs().isWifiDownload());
        assertTrue(networkDenied());
        // A second click turns Wi-Fi-only off, and the loader may use the network again.
        click(R.id.switch_wifi);
        assertFalse(networkDenied());
    }

    private static boolean networkDenied() throws Exception {
        // The field engine and its method isNetworkDenied are reached by name; if either is
        // renamed, this throws NoSuchFieldException or NoSuchMethodException.
        Field engine = ImageLoader.class.getDeclaredField("engine");
        engine.setAccessible(true);
        Object e = engine.get(ImageLoader.getInstance());
        Method denied = e.getClass().getDeclaredMethod("isNetworkDenied");
        denied.setAccessible(true);
        return (Boolean) denied.invoke(e);
    }
}
