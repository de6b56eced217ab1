/*
 * One Robolectric test walks WebViewActivity through loading its URL, titles, refresh, an error
 * and retry, back navigation, the share sheet and closing. ShadowWebView loads no real page, so
 * the test calls the WebViewClient and WebChromeClient callbacks itself, in the order a real load
 * would make them. Reload counts add up over the test: 1 after the refresh button and 2 after
 * tapping the failure layout.
 */
package com.norvania.mobile91.detail;

import static com.norvania.mobile91.StubServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.activity.WebViewActivity;
import com.norvania.mobile91.ui.dialogs.SubjectShareDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Job 5: a URL page with its title, back, refresh, retry after an error, and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void opensTheUrlWalksBackRefreshesRetriesAndShares() {
        String url = "http://manager.portal.example/a/1001.html";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("WEBVIEW_URL_KEY", url)).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Before any page title arrives the bar shows a fixed title, and the title passed next is
        // the one the email share later uses.
        assertEquals("示例资讯", text(page, R.id.title_text));
        shadow.getWebChromeClient().onReceivedTitle(web, "Page title");

        page.findViewById(R.id.web_refresh).performClick();
        assertEquals(1, shadow.getReloadInvocations());
        // An error followed by onPageFinished is what makes the failure layout show; the finish
        // call alone ends the failed load.
        shadow.getWebViewClient().onReceivedError(web, -2, "offline", url);
        shadow.getWebViewClient().onPageFinished(web, url); // the failed load ends
        assertTrue(page.findViewById(R.id.failed_layout).isShown());
        page.findViewById(R.id.failed_layout).performClick();
        assertEquals(2, shadow.getReloadInvocations());
        // A started then finished load with no error in between hides the failure layout and shows
        // the WebView again.
        shadow.getWebViewClient().onPageStarted(web, url, null); // the retry loads
        shadow.getWebViewClient().onPageFinished(web, url);
        assertTrue(web.isShown() && !page.findViewById(R.id.failed_layout).isShown());

        // With history available, the back key goes back in the WebView instead of finishing the
        // activity.
        shadow.setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.more_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SHARE_DIALOG");
        assertTrue(sheet instanceof SubjectShareDialogFragment);
        sheet.getView().findViewById(R.id.share_email).performClick();
        Intent email = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Page title" + url, email.getStringExtra(Intent.EXTRA_TEXT));

        // The title bar's back button finishes the page even though the WebView could still go
        // back.
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
