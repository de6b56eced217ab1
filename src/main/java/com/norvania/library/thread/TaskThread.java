/*
 * Wraps a TaskCommand in its own Thread, which TaskThreadPool starts. run executes the command,
 * frees the pool slot, then calls onComplete. pause, resume and cancel forward to the command's
 * hooks on the caller's thread.
 */
package com.norvania.library.thread;

/**
 * Runs one command on its own thread, then hands the result to command.onComplete. A cancelled
 * command is told onInterrupt and still completes; its owner decides to drop the result.
 */
public class TaskThread implements Runnable {
    private final TaskCommand command;
    private final Object[] params;
    private String taskId;
    private Object tag;
    /**
     * Volatile because cancel reads it on a different thread from the worker that sets it.
     */
    private volatile boolean finished;
    final Thread worker = new Thread(this);

    TaskThread(String taskId, TaskCommand command, Object... params) {
        this.taskId = taskId;
        this.command = command;
        this.params = params;
    }

    @Override
    public void run() {
        Object result = null;
        try {
            // If execute throws, result stays null and the finally still frees the slot and calls
            // onComplete. The exception then ends the thread.
            result = command.execute(params);
        } finally {
            finished = true;
            // The slot is freed before onComplete, so a waiting task may start while this one's
            // completion code is still running.
            TaskThreadPool.getInstance().onFinished(this);
            command.onComplete(result, this);
        }
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public TaskCommand getCommand() {
        return command;
    }

    public void pause() {
        command.onPause(taskId);
    }

    public void resume() {
        command.onContinue(taskId);
    }

    public void cancel() {
        // Once run has set finished, cancel does nothing. Before that, interrupt only wakes
        // blocking calls, and the command must stop itself.
        if (!finished) {
            worker.interrupt();
            command.onInterrupt(taskId);
        }
    }
}
