package com.norvania.mobile91.view;

/**
 * TitleIndicator passes only the previous or next index, and only when it exists.
 */
public interface ItemClickListener {

    /**
     * 游标被点击
     * 
     * @param index 索引
     */
    public void onItemSelected(int index);

}
