/*
 * TaskThread calls execute and then onComplete on the worker thread. The other three run on
 * whichever thread calls pause, resume or cancel.
 */
package com.norvania.library.thread;

/**
 * Work run by a TaskThread, with the callbacks the thread reports to.
 */
public interface TaskCommand {
    Object execute(Object... params);

    void onComplete(Object result, TaskThread thread);

    void onPause(String taskId);

    void onContinue(String taskId);

    void onInterrupt(String taskId);
}
