/*
 * Frame loop: while mAnimating stays set, each run calls doAnimation, then reposts itself one
 * frame later via FramePoster.
 */
package com.norvania.library.views.switchview;

final class AnimationRunnable implements Runnable {

    final SwitchButton button;

    AnimationRunnable(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.mAnimating) {
            button.doAnimation();
            FramePoster.postFrame(this);
        }
    }
}
