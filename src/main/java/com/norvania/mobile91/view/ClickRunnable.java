/*
 * Calls performClick on the SwitchButton when run, so a click can be deferred by posting.
 */
package com.norvania.mobile91.view;

final class ClickRunnable implements Runnable
{
    ClickRunnable(SwitchButton button)
    {
        this.switchButton = button;
    }

    @Override
    public void run()
    {
        switchButton.performClick();
    }

    final SwitchButton switchButton;
}
