/*
 * Robolectric tests that drive the share sheets of the article and album screens and the comment
 * SDK's share flow, checking each started intent, the toast and the text handed on. sheet() and
 * shared() are the shared steps: the first idles the main looper so the dialog fragment a click
 * committed is attached, and the second takes the next started activity as the chooser and checks
 * the success toast. Started activities are read from one queue in order, so every test reads each
 * one right after the click that caused it. The article test reuses one activity and reopens the
 * sheet with bar_more before every more-bar action.
 */
package com.norvania.mobile91.detail;

import static com.norvania.mobile91.StubServerRule.text;
import static com.norvania.mobile91.StubServerRule.await;
import static com.norvania.mobile91.detail.ArticleDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.StubServerRule;
import com.norvania.mobile91.bean.ImageInfo;
import com.norvania.mobile91.bean.PictureDetail;
import com.norvania.mobile91.ui.activity.ArticleDetailActivity;
import com.norvania.mobile91.ui.activity.CommentActivity;
import com.norvania.mobile91.ui.activity.MyCollectActivity;
import com.norvania.mobile91.ui.dialogs.AtlasShareDialogFragment;
import com.sohu.cyan.android.sdk.activity.ShareActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 4: each platform entry hands title, link and image to its SDK and the sheet reports the outcome. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    /**
     * JUnit applies this rule around each test; the article test loads article 1001 from it before
     * any sheet can open.
     */
    @Rule public StubServerRule server = new StubServerRule();

    /**
     * Fragment transactions from the click are pending until the looper runs, so without the idle
     * findFragmentByTag("SHARE_DIALOG") could return null and the cast chain would throw.
     */
    static View sheet(FragmentActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("SHARE_DIALOG")).getView();
    }

    /**
     * Consumes one entry of the started-activity queue and returns the inner intent from
     * EXTRA_INTENT, which holds the text the chosen app receives; callers must not read that queue
     * entry again.
     */
    static Intent shared(FragmentActivity host) {
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(Looper.getMainLooper()).idle();
        // The success toast uses a custom view, so its text is read from that view's
        // toast_message_tv instead of the toast's plain text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tv);
        assertEquals(host.getString(R.string.sharesuceed), toast.getText().toString());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theArticleSheetSharesAndItsMoreBarActs() throws Exception {
        ArticleDetailActivity detail = open("1001");
        // The sheet is opened only after the detail title has text, that is, once the article has
        // loaded.
        await(() -> text(detail, R.id.detail_title_tv).length() > 0);
        detail.findViewById(R.id.bar_more).performClick();
        View sheet = sheet(detail);
        assertFalse(sheet.findViewById(R.id.share_wechat).isEnabled()); // WeChat is not installed
        sheet.findViewById(R.id.share_sina).performClick();
        Intent sina = shared(detail);
        assertTrue(sina.getStringExtra(Intent.EXTRA_TEXT).contains("http://"));

        detail.findViewById(R.id.bar_more).performClick();
        sheet(detail).findViewById(R.id.more_chaining).performClick();
        // The copy-link action puts the link as the first item of the primary clip; the Sina share
        // text must end with that same link.
        String link = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(sina.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        detail.findViewById(R.id.bar_more).performClick();
        sheet(detail).findViewById(R.id.more_commend).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the article id under the same extra key the detail screen
        // was opened with.
        assertEquals("1001", comments.getStringExtra("MOBILE_EXTRA_INFOR_ID"));

        detail.findViewById(R.id.bar_more).performClick();
        sheet(detail).findViewById(R.id.more_favorite).performClick();
        assertEquals(MyCollectActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // AppPreferences is read before and after the click, so the test passes whichever theme
        // mode the singleton held at the start.
        boolean before = AppPreferences.getInstance(detail).isThemeMode();
        detail.findViewById(R.id.bar_more).performClick();
        sheet(detail).findViewById(R.id.more_theme).performClick();
        assertEquals(!before, AppPreferences.getInstance(detail).isThemeMode());
        shadowOf(Looper.getMainLooper()).idle(); // the page re-renders in the new mode
        // The colour string is in the rendered body exactly when the new mode is true, so the page
        // output follows the flipped preference.
        assertEquals(!before, ArticleDetailTest.body(detail).contains("#2b2b37"));
    }

    @Test
    public void theAtlasSheetSharesToQqWithoutAMoreBar() {
        // A bare FragmentActivity is enough here, because AtlasShareDialogFragment.show only needs
        // a fragment manager.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PictureDetail album = new PictureDetail();
        album.title = "Album";
        album.url = "http://manager.portal.example/a/1005.html";
        album.description = "Pictures ";
        album.imgInfosH = new ImageInfo[]{new ImageInfo()};
        AtlasShareDialogFragment.show(host.getSupportFragmentManager(), album);
        View sheet = sheet(host);
        // The album sheet hides the more bar, so it offers only the platform entries.
        assertFalse(sheet.findViewById(R.id.more_bar).isShown());
        sheet.findViewById(R.id.share_tencent).performClick();
        Intent qq = shared(host);
        assertEquals("Pictures http://manager.portal.example/a/1005.html", qq.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theCommentSdkSharesToWeiboQqAndWechat() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The same CyanSdk instance is used for all three shares, so the topic image set once is
        // still set when the QQ and WXFRIENDS calls are made.
        CyanSdk sdk = CyanSdk.getInstance(host);
        sdk.setShareTopicImg(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        sdk.shareTopic("Title", "http://manager.portal.example/a/1001.html", "", host, CyanSdk.SharePlatform.SINA_WEIBO);
        Intent weibo = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), weibo.getComponent().getClassName());
        // ShareActivity is built from the intent the SDK started, and the activity it starts next
        // is fed back through newIntent to play the client's reply.
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class, weibo).setup();
        share.newIntent(shadowOf(share.get()).getNextStartedActivity()); // the Weibo client's answer
        assertTrue(share.get().isFinishing());
        assertEquals("发送成功！！", ShadowToast.getTextOfLatestToast());

        sdk.shareTopic("Title", "http://manager.portal.example/a/1001.html", "", host, CyanSdk.SharePlatform.QQ);
        // The QQ path needs no reply: setting ShareActivity up and idling the looper is enough for
        // it to finish with its toast.
        ShareActivity qq = Robolectric.buildActivity(ShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(qq.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // WeChat: the served opensdk hands the message to WeChat's entry screen
        sdk.shareTopic("Title", "http://manager.portal.example/a/1001.html", "", host, CyanSdk.SharePlatform.WXFRIENDS);
        Intent wechat = shadowOf(host).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        // The link reaches the started intent inside its extras bundle, so the bundle's string
        // form is searched for it.
        assertTrue(wechat.getExtras().toString().contains("http://manager.portal.example/a/1001.html"));
    }

    @Test
    public void aFullSizeTopicPictureStillSharesToWechat() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // 1280 × 720 = 921,600 pixels, a full-size picture instead of the 4 × 4 bitmap used above.
        int[] photo = new int[1280 * 720];
        // The fixed seed gives the same picture on every run.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < photo.length; i++) {
            // 0xff000000 makes every pixel opaque, and nextInt(0x1000000) picks any RGB value from
            // 0 to 0xffffff.
            photo[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        CyanSdk sdk = CyanSdk.getInstance(host);
        sdk.setShareTopicImg(Bitmap.createBitmap(photo, 1280, 720, Bitmap.Config.ARGB_8888));
        sdk.shareTopic("Title", "http://manager.portal.example/a/1001.html", "", host, CyanSdk.SharePlatform.WXCIRCLE);
        // Only the handoff is checked: with the large image set, the share still starts an
        // activity in com.tencent.mm.
        assertEquals("com.tencent.mm", shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
    }
}
