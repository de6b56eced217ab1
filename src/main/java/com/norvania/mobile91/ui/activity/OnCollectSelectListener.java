/*
 * Callback through which the collection list reports changes to the selected count and to the
 * select-all state.
 */
package com.norvania.mobile91.ui.activity;

public interface OnCollectSelectListener {

    /** 选择的条数改变 */
    void onCountChanged(int count);

    /** 全选按钮状态改变 */
    void onSelectAllChanged(boolean isAllSelected);
}
