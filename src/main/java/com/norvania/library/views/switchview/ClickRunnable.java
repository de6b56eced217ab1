/*
 * Defers a performClick on the captured button until the runnable is run.
 */
package com.norvania.library.views.switchview;

final class ClickRunnable implements Runnable {

    final SwitchButton button;

    ClickRunnable(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.performClick();
    }
}
