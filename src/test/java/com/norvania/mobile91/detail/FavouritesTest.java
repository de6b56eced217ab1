/*
 * Stars articles through ArticleDetailActivity, then drives MyCollectActivity. star opens a detail
 * page, waits for its title and presses the star. row returns a list row by position and asserts
 * it lies fully inside the window, and confirmDelete presses delete and then the confirm dialog's
 * sure button. The test lists two starred articles and reopens one with its star set. In edit mode
 * it then deletes first one row and then all rows, checking the database after each.
 */
package com.norvania.mobile91.detail;

import static com.norvania.mobile91.StubServerRule.text;
import static com.norvania.mobile91.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.StubServerRule;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.ui.activity.ArticleDetailActivity;
import com.norvania.mobile91.ui.activity.MyCollectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: articles starred on their pages are listed, open with their star set, and in edit mode one, then all, are deleted after the confirm. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Rule public StubServerRule server = new StubServerRule();

    static ArticleDetailActivity star(String id) throws Exception {
        // Reuses ArticleDetailTest.open, so the same id extra carries the article.
        ArticleDetailActivity detail = ArticleDetailTest.open(id);
        await(() -> text(detail, R.id.detail_title_tv).length() > 0);
        detail.findViewById(R.id.bar_favorite).performClick();
        return detail;
    }

    /** The row at the position, as the list lays it out in the activity's window. */
    static View row(ListView listView, int position) {
        // Child views exist only for visible rows, so the position is offset by the first visible
        // one.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The row must have a height and lie inside the root view's vertical bounds, so a click on
        // it is a click on something really on screen.
        assertTrue(row.getHeight() > 0 && at[1] >= 0 && at[1] + row.getHeight() <= listView.getRootView().getHeight());
        return row;
    }

    static void confirmDelete(MyCollectActivity list) {
        list.findViewById(R.id.collect_delete_btn).performClick();
        // The latest dialog is the confirm that the delete button has just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_sure_btn).performClick();
    }

    @Test
    public void listsOpensAndDeletesOneThenAllAfterTheConfirm() throws Exception {
        Activity ctx = star("1001");
        star("1002");
        ArticleDetail again = new ArticleDetail();
        again.id = "1001";
        again.title = "again";
        // 1001 is already stored, and the list count of 2 below shows that no second row was
        // added.
        ArticleDao.insertArticle(ctx, again, "1"); // already there: no second row
        MyCollectActivity list = Robolectric.setupActivity(MyCollectActivity.class);
        ListView listView = list.findViewById(R.id.collection_listview);
        // Waits for both the adapter and the laid-out children, since row reads child views.
        await(() -> listView.getAdapter().getCount() == 2 && listView.getChildCount() == 2);

        // The second row must be fully on screen too.
        row(listView, 1);
        listView.performItemClick(row(listView, 0), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        await(() -> text(detail, R.id.detail_title_tv).length() > 0);
        // A TRUE tag on bar_favorite marks the reopened article as starred.
        assertEquals(Boolean.TRUE, detail.findViewById(R.id.bar_favorite).getTag());

        list.findViewById(R.id.title_right_button).performClick(); // edit mode
        assertEquals(View.VISIBLE, list.findViewById(R.id.collect_delete_ll).getVisibility());
        list.findViewById(R.id.collect_delete_btn).performClick(); // nothing selected: no confirm
        // No dialog was opened, so nothing has been deleted.
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // Waits until the list ends above the delete bar, so the row clicked next is not covered
        // by it.
        await(() -> listView.getBottom() <= list.findViewById(R.id.collect_delete_ll).getTop());
        listView.performItemClick(row(listView, 1), 1, 0);
        // Column 0 of the cursor at position 1 is read as that article's id, used for the database
        // check below.
        String second = ((Cursor) listView.getAdapter().getItem(1)).getString(0);
        confirmDelete(list);
        await(() -> listView.getAdapter().getCount() == 1);
        assertFalse(ArticleDao.isArticleCollected(ctx, second));

        list.findViewById(R.id.title_right_button).performClick();
        list.findViewById(R.id.collect_selectall_btn).performClick();
        // After select-all, the button's label changes to its deselect text.
        assertEquals("取消全选", text(list, R.id.collect_selectall_btn));
        confirmDelete(list);
        // Once every row is deleted, the empty view shows and both articles are gone from the
        // database.
        await(() -> list.findViewById(R.id.nothingcollect_ll).isShown());
        assertFalse(ArticleDao.isArticleCollected(ctx, "1001"));
        assertFalse(ArticleDao.isArticleCollected(ctx, "1002"));
        assertTrue(listView.getAdapter().getCount() == 0);
    }
}
