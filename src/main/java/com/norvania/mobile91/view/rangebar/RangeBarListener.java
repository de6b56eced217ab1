/*
 * Called only from RangeBar's touch handling, with the new tick index 0..2.
 */
package com.norvania.mobile91.view.rangebar;

/**
 * Hears the RangeBar's thumb move to another tick.
 */
public interface RangeBarListener {
    void onRangeChanged(RangeBar rangeBar, int thumbIndex);
}
