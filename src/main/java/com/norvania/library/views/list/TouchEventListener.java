/*
 * Receives each touch event of the list, as ParallaxTouchListener does.
 */
package com.norvania.library.views.list;

import android.view.MotionEvent;

/**
 * description :滚动监听处理器
 */
interface TouchEventListener {

    public void onTouchEvent(MotionEvent event);

}
