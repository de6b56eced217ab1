/*
 * Keeps the collection screen's delete and select-all buttons in step with the selection. Any
 * selected item turns delete red, and none turns it gray for the current theme. onSelectAllChanged
 * sets the select-all label and activity.allSelected together.
 */
package com.norvania.mobile91.ui.activity;

import com.norvania.mobile91.R;

class MyCollectCheckListener implements OnCollectSelectListener {
    final MyCollectActivity activity;

    MyCollectCheckListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        if (count > 0) {
            activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.text_color_red));
        } else {
            activity.deleteButton.setTextColor(activity.isNightMode() ? activity.getResources().getColor(R.color.text_color_gray_night) : activity.getResources().getColor(R.color.text_color_gray));
            // The label is reset here, but activity.allSelected is left for onSelectAllChanged to
            // change.
            activity.selectAllButton.setText("全选");
        }
    }

    @Override
    public void onSelectAllChanged(boolean isAllSelected) {
        if (isAllSelected) {
            activity.selectAllButton.setText("取消全选");
            activity.allSelected = true;
        } else {
            activity.selectAllButton.setText("全选");
            activity.allSelected = false;
        }
    }

}
