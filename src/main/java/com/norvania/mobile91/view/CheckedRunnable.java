package com.norvania.mobile91.view;

class CheckedRunnable implements Runnable
{
    /**
     * The animate argument becomes the checked state passed to setChecked.
     */
    CheckedRunnable(SwitchButton button, boolean animate)
    {
        this.switchButton = button;
        this.checked = animate;
    }

    @Override
    public void run()
    {
        switchButton.setChecked(checked);
    }

    final boolean checked;
    final SwitchButton switchButton;
}
