/*
 * Drives CommentActivity with an article id in the intent. open builds the page and waits for its
 * first load, submit types text into the popup that the comment box opens and presses the popup's
 * submit button, and item reads a comment's text at a list position after the header views. The
 * first test submits comments and checks the refusal toast and the newest-first order, then opens
 * fresh pages for the same id and for another id. The second opens a page without an id.
 */
package com.norvania.mobile91.detail;

import static com.norvania.mobile91.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.activity.CommentActivity;
import com.sohu.cyan.android.sdk.entity.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

/** Job 3: comments of an article through the Cyan SDK stand-in, newest first; an empty comment is refused. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    static CommentActivity open(String id) throws Exception {
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("MOBILE_EXTRA_INFOR_ID", id)).setup().get();
        // The wait also ends at once if no failed_layout exists.
        await(() -> page.findViewById(R.id.failed_layout) == null || !page.findViewById(R.id.loading_layout).isShown());
        return page;
    }

    static void submit(CommentActivity page, String text) {
        page.findViewById(R.id.comment_input).performClick();
        // The page's input only opens a popup; the text goes into the popup's own comment_input.
        PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comment_input)).setText(text);
        popup.getContentView().findViewById(R.id.comment_submit_button).performClick();
    }

    static String item(CommentActivity page, int position) {
        ListView list = page.findViewById(R.id.comment_listview);
        // Adding the header count makes position 0 the first comment rather than a header.
        return ((Comment) list.getAdapter().getItem(position + ((ListView) list).getHeaderViewsCount())).content;
    }

    @Test
    public void refusesAnEmptyCommentSubmitsOthersAndListsThemNewestFirst() throws Exception {
        CommentActivity page = open("1001");
        assertTrue(page.findViewById(R.id.nothingcomment_ll).isShown());

        // Whitespace alone counts as empty and must be refused with the comment_is_not_null toast,
        // read from the custom toast view.
        submit(page, "   ");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tv);
        assertEquals(page.getString(R.string.comment_is_not_null), toast.getText().toString());

        submit(page, "first");
        await(() -> !page.findViewById(R.id.nothingcomment_ll).isShown());
        assertEquals("first", item(page, 0));
        // Gives the second comment a later time, so newest-first puts it at position 0.
        Thread.sleep(5);
        submit(page, "second");
        await(() -> "second".equals(item(page, 0)));

        CommentActivity again = open("1001"); // stored on the device
        // A fresh page must list both comments without any new submission.
        await(() -> ((ListView) again.findViewById(R.id.comment_listview)).getAdapter().getCount() >= 2);
        assertEquals("second", item(again, 0));
        assertEquals("first", item(again, 1));
        assertEquals(View.VISIBLE, again.findViewById(R.id.comment_listview).getVisibility());
        // Another id shares none of them.
        assertTrue(open("1002").findViewById(R.id.nothingcomment_ll).isShown());
    }

    @Test
    public void aTopicThatCannotLoadShowsTheLoadError() throws Exception {
        // With no id extra, the topic cannot load and only the failure layout shows.
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class).setup().get(); // no article id
        await(() -> page.findViewById(R.id.failed_layout) != null && page.findViewById(R.id.failed_layout).isShown());
    }
}
