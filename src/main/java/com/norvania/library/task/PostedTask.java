package com.norvania.library.task;

/**
 * 调度任务.<br>
 * It's the {@link Runnable} that wraps the specified task with ASAP {@code params}<br>
 *
 */
class PostedTask implements Runnable {
    /**
     * Milliseconds before the first run and between repeats.
     */
    int delay;
    private int count;
    private int repeatTimes;
    private boolean cancelled;
    boolean paused;
    private Object[] params;
    String taskId;
    final TaskManager manager;

    public PostedTask(TaskManager manager, String taskId, Object... data) {
        this.manager = manager;
        this.taskId = taskId;
        this.params = data;
    }

    public PostedTask(TaskManager manager, Object... data) {
        this.manager = manager;
        this.params = data;
    }

    /**
     * The flag stops scheduleNext from re-posting after a run already in progress delivers its
     * result.
     */
    public void cancel() {
        cancelled = true;
        manager.removePostedTask(this);
    }

    /**
     * Sets the delay between each item.
     *
     * @param delay The time to wait after each business logic.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Check if the task has reached repeat times.If not, then execute a next subtask asap.
     */
    public void scheduleNext() {
        // A paused task is not counted here. resume calls this later, which counts the finished
        // run and posts the next one.
        if (!paused && !cancelled) {
            count++;
            // With repeatTimes 3, count reaches 1 and 2 with re-posts, then 3 removes the task:
            // three runs in total.
            if (count < repeatTimes) {
                manager.mHandler.postDelayed(this, delay);
            } else {
                manager.removePostedTask(this);
            }
        }
    }

    /**
     * Sets the repeat times.
     *
     * @param repeatTimes
     */
    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public void pause() {
        if (!paused) {
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            scheduleNext();
        }
    }

    @Override
    public void run() {
        // Submits with immediate true and this runnable attached. If the manager is full, the
        // waiting task keeps this reference, and checkWaitingTask re-posts it.
        manager.execute(taskId, this, params);
    }

}
