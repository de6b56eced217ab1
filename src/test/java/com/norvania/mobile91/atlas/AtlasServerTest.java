/*
 * A base class that gives each album test Robolectric with native graphics, a fresh
 * StubServerRule, and two touch helpers. tap sends one down/up pair and then advances the main
 * looper. page finds the pager child that is currently showing a given view.
 */
package com.norvania.mobile91.atlas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.mobile91.StubServerRule;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The stand-in server for each test, and the user's reading and touching of the screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AtlasServerTest {
    @Rule public StubServerRule server = new StubServerRule();

    /**
     * Down and up 50 ms apart at the same point count as a tap; the 500 ms of looper time lets
     * click handlers, posted delays and animations finish.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The pager's page whose view with this id is shown. */
    static View page(ViewGroup pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
