/*
 * Handles the article screen's toolbar buttons: back closes the detail, favorite toggles the
 * collected state, more opens the share dialog, and font size steps to the next size. Favorite and
 * more both need activity.article to be loaded.
 */
package com.norvania.mobile91.ui.activity;

import android.view.View;

import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.dialogs.DetailShareDialogFragment;
import com.norvania.mobile91.utils.ToastUtils;

class ArticleDetailClickListener implements View.OnClickListener {
    final ArticleDetailActivity activity;

    ArticleDetailClickListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                activity.closeDetail();
                break;
            case R.id.bar_favorite:
                // Favourites need a loaded article; until then, only the data-error toast is shown.
                if (activity.article == null) {
                    ToastUtils.showToastWithIcon(v.getContext(), "数据异常", R.drawable.toast_error);
                    break;
                }
                // The button's tag must hold the current state as a Boolean; unboxing a null tag
                // throws NullPointerException. The negated value asks the activity to switch to
                // the other state.
                boolean isCollected = (Boolean) v.getTag();
                activity.onCollectResult(!isCollected);
                break;
            case R.id.bar_more:
                if (activity.article != null) {
                    DetailShareDialogFragment.show(
                            activity.getSupportFragmentManager(), activity.article);
                } else {
                    ToastUtils.showToastWithIcon(v.getContext(),
                            "数据异常",
                            R.drawable.toast_error);
                }
                break;
            case R.id.bar_font_size:
                // The tag holds the size now in use. Its nextFontSizeId is looked up and applied,
                // so repeated taps cycle through the sizes. A button with no tag does nothing.
                FontSize fontSize = (FontSize) v.getTag();
                if (fontSize != null) {
                    fontSize = FontSize.
                            getFontSize(fontSize.nextFontSizeId);
                    activity.applyFontSize(fontSize);
                }
                break;
        }
    }
}
