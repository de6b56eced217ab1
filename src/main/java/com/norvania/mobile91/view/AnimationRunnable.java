/*
 * Steps a SwitchButton's animation once per run and reposts itself through MainHandler for as long
 * as mAnimating stays set.
 */
package com.norvania.mobile91.view;

final class AnimationRunnable implements Runnable
{
    AnimationRunnable(SwitchButton button)
    {
        this.switchButton = button;
    }

    @Override
    public void run()
    {
        if (switchButton.mAnimating)
        {
            switchButton.doAnimation();
            MainHandler.post(this);
        }
    }

    final SwitchButton switchButton;
}
