package com.norvania.library.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main Looper, so all callbacks dispatched here run on the main thread.
 */
class TaskHandler extends Handler {
    final TaskManager manager;

    TaskHandler(TaskManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // progress update message
        if (msg.what == TaskManager.MSG_ON_PROGRESS_UPDATE) {
            manager.onProgressUpdate((Object[]) msg.obj);
            return;
        }
        // post-execute message
        if (msg.what == TaskManager.MSG_ON_POST_EXECUTE) {
            ManagedTask task = (ManagedTask) msg.obj;
            // A task with onPostExecute suppressed still drives its posted task's repeats.
            if (task.isEnabled()) {
                manager.onPostExecute(task.getResult(), task.getTaskId());
            }
            if (task.postedTask != null) {
                task.postedTask.scheduleNext();
            }
        }

    }
}
