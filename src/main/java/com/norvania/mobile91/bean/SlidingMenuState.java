package com.norvania.mobile91.bean;

/**
 * Returned by ArticleMainFragment.getSlidingMenuState for the current tab page.
 */
public enum SlidingMenuState {

    LEFT, RIGHT, LEFT_RIGHT, NONE
}
