/*
 * Receives the pager's position on every onPageScrolled callback.
 */
package com.norvania.library.views.tab;

public interface OnScrollListener {
    void onScrolled(int index);
}
