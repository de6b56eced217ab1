/*
 * Called on the finishing worker's thread with the newly started TaskThread.
 */
package com.norvania.library.thread;

/**
 * Told when the pool starts a task that had to wait for a free thread.
 */
public interface ThreadPoolListener {
    void onWaitingTaskStartedByThreadPool(TaskThread thread);
}
