package com.norvania.mobile91.bean;

/**
 * Returned by ArticleMainFragment.a for the current tab page.
 */
public enum SlidingMenuState {

    LEFT, RIGHT, LEFT_RIGHT, NONE
}
