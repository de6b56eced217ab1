package com.norvania.mobile91.detail;

import static com.norvania.mobile91.StubServerRule.text;
import static com.norvania.mobile91.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.norvania.mobile91.R;
import com.norvania.mobile91.bean.ArticleDetail;
import com.norvania.mobile91.data.ArticleDao;
import com.norvania.mobile91.ui.activity.ArticleDetailActivity;
import com.norvania.mobile91.ui.activity.MyCollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the favourites list opens one, and in edit mode deletes one, then all, after the confirm. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    static void collect(Activity ctx, String id) {
        ArticleDetail article = new ArticleDetail();
        article.id = id;
        article.title = "Article " + id;
        article.publishDate = 1716000000L;
        ArticleDao.insertArticle(ctx, article, "1");
    }

    static View row(ListView listView, int position) {
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
        return listView.getChildAt(position);
    }

    static void confirmDelete(MyCollectActivity list) {
        list.findViewById(R.id.collect_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_sure_btn).performClick();
    }

    @Test
    public void listsOpensAndDeletesOneThenAllAfterTheConfirm() throws Exception {
        Activity ctx = Robolectric.setupActivity(Activity.class);
        collect(ctx, "a-1");
        collect(ctx, "a-2");
        collect(ctx, "a-3");
        collect(ctx, "a-3"); // already there: no second row
        MyCollectActivity list = Robolectric.setupActivity(MyCollectActivity.class);
        ListView listView = list.findViewById(R.id.collection_listview);
        await(() -> listView.getAdapter().getCount() == 3);

        listView.performItemClick(row(listView, 0), 0, 0);
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.title_right_button).performClick(); // edit mode
        assertEquals(View.VISIBLE, list.findViewById(R.id.collect_delete_ll).getVisibility());
        list.findViewById(R.id.collect_delete_btn).performClick(); // nothing selected: no confirm
        assertTrue(ShadowDialog.getLatestDialog() == null);
        listView.performItemClick(row(listView, 1), 1, 0);
        confirmDelete(list);
        await(() -> listView.getAdapter().getCount() == 2);
        assertFalse(ArticleDao.isArticleCollected(ctx, "a-2"));

        list.findViewById(R.id.title_right_button).performClick();
        list.findViewById(R.id.collect_selectall_btn).performClick();
        assertEquals("取消全选", text(list, R.id.collect_selectall_btn));
        confirmDelete(list);
        await(() -> list.findViewById(R.id.nothingcollect_ll).isShown());
        assertFalse(ArticleDao.isArticleCollected(ctx, "a-1"));
        assertFalse(ArticleDao.isArticleCollected(ctx, "a-3"));
        assertTrue(listView.getAdapter().getCount() == 0);
    }
}
