package com.norvania.library.task;

import android.os.Message;

import com.norvania.library.thread.BaseTaskCommand;
import com.norvania.library.thread.TaskThread;

/**
 * 业务线程任务.
 *
 */
class ManagedTask extends BaseTaskCommand {
    /**
     * Owning manager; doInBackground and every callback go through it.
     */
    final TaskManager manager;
    /**
     * The initial params, kept while the task is waiting.
     */
    Object[] params;
    /**
     * The task Id in the task scheduler.<br>
     */
    String taskId;
    /**
     * Posted in the looper to take actions
     */
    PostedTask postedTask;
    /**
     * If false, the task is only started when no task with the same id exists.
     */
    boolean immediate;
    /**
     * Whether {@link TaskManager#onPostExecute(Object, String)} is called when the task finishes.
     */
    private boolean enabled = true;

    private Object result;

    ManagedTask(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public Object execute(Object... params) {
        return manager.doInBackground(params);
    }

    /**
     * Called when the task finishes with its result.
     *
     * @param result The result of the operation computed by {@link #execute(Object...)}.
     */
    @Override
    public void onComplete(final Object result, TaskThread task) {
        // Stored before the message is sent, because TaskHandler reads it through getResult.
        this.result = result;
        synchronized (manager.LOCK_RUNNING) {
            // Leaving mTaskThreads first frees a slot, so the waiting task restarted by
            // checkWaitingTask passes the limit check.
            manager.mTaskThreads.remove(task);
        }
        Message message = manager.mHandler.obtainMessage();
        // post-execute message
        message.what = TaskManager.MSG_ON_POST_EXECUTE;
        message.obj = this;
        message.sendToTarget();
        manager.checkWaitingTask(this);
    }

    /**
     * Called when the task is paused.
     */
    @Override
    public void onPause(String id) {
        super.onPause(id);
        manager.onAsyncTaskPause(id);
    }

    /**
     * The argument is stored as-is: true means onPostExecute is called.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Object getResult() {
        return result;
    }

    @Override
    public void onContinue(String id) {
        super.onContinue(id);
        manager.onAsyncTaskContinue(id);
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public void onInterrupt(String id) {
        super.onInterrupt(id);
        manager.onAsyncTaskInterrupt(id);
    }

    public Object[] getParams() {
        return params;
    }
}
