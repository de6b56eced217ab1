/*
 * When run, applies a checked value captured at construction to a SwitchButton, so the change can
 * be deferred by posting.
 */
package com.norvania.mobile91.view;

class CheckedRunnable implements Runnable
{
    CheckedRunnable(SwitchButton button, boolean checked)
    {
        this.switchButton = button;
        this.checked = checked;
    }

    @Override
    public void run()
    {
        switchButton.setChecked(checked);
    }

    final boolean checked;
    final SwitchButton switchButton;
}
