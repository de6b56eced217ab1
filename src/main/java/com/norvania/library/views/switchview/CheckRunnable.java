/*
 * Defers a setChecked call: the button and target state are captured now and applied when the
 * runnable runs.
 */
package com.norvania.library.views.switchview;

class CheckRunnable implements Runnable {

    final SwitchButton button;
    final boolean checked;

    CheckRunnable(SwitchButton button, boolean checked) {
        this.button = button;
        this.checked = checked;
    }

    @Override
    public void run() {
        button.setChecked(checked);
    }
}
