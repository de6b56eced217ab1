/*
 * With these no-ops in place, subclasses supply only execute and onComplete. TaskThread's pause,
 * resume and cancel still call these methods.
 */
package com.norvania.library.thread;

/**
 * A TaskCommand whose pause, continue and interrupt callbacks do nothing.
 */
public abstract class BaseTaskCommand implements TaskCommand {
    @Override
    public void onPause(String taskId) {
    }

    @Override
    public void onContinue(String taskId) {
    }

    @Override
    public void onInterrupt(String taskId) {
    }
}
