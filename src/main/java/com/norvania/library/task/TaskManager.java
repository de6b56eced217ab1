package com.norvania.library.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norvania.library.log.LogUtils;
import com.norvania.library.thread.TaskCommand;
import com.norvania.library.thread.TaskThread;
import com.norvania.library.thread.TaskThreadPool;
import com.norvania.library.thread.ThreadPoolListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs doInBackground on worker threads from the shared TaskThreadPool, at most mLimit at once for
 * this manager. Extra requests wait in mWaitedTasks, and delayed or repeating runs are PostedTask
 * runnables on mHandler. Results and progress reach the callbacks through mHandler.
 */
public abstract class TaskManager implements ThreadPoolListener {
    static final int MSG_ON_PROGRESS_UPDATE = 1;
    static final int MSG_ON_POST_EXECUTE = 2;
    Handler mHandler;
    /**
     * 运行时访问的锁.
     */
    String LOCK_RUNNING = "";
    /**
     * 任务线程的最大限制数量;即同时最多能开启多少个异步线程.<br>
     * {@link Integer#MAX_VALUE} -- 不做限制
     */
    private int mLimit;
    /**
     * 所有开启的任务线程.
     */
    ConcurrentLinkedQueue<TaskThread> mTaskThreads;
    /**
     * 当线程限制到一定数量时,任务等待线程释放.
     */
    private LinkedList<ManagedTask> mWaitedTasks;
    /**
     * 在等待{@link ManagedTask}时访问的锁.
     */
    private String LOCK_WAITING = "";
    /**
     * 是否允许自动开启等待队列任务<br>
     */
    private boolean mIsAutoStartWaitingTask = true;

    /**
     * 任务调度列表.
     */
    private ConcurrentLinkedQueue<PostedTask> mPostedTasks;
    /**
     * 在异步请求{@link PostedTask}时访问的锁.
     */
    private String LOCK_POST = "";

    /**
     * Limits the number of worker threads to an arbitrary value.
     *
     * @param limit The limit.
     */
    public TaskManager(int limit) {
        this.mLimit = limit;
        // The field initializers are the one interned "" literal shared by every instance.
        // Rebinding each lock to a freshly built string gives each manager its own monitor, so two
        // managers never block each other.
        LOCK_WAITING = hashCode() + "WAITING";
        LOCK_POST = hashCode() + "_POST";
        LOCK_RUNNING = hashCode() + "_RUNNING";
        // The handler is bound to the main Looper, so all handler callbacks run there.
        mHandler = new TaskHandler(this);
        mTaskThreads = new ConcurrentLinkedQueue<TaskThread>();
        mWaitedTasks = new LinkedList<ManagedTask>();
        mPostedTasks = new ConcurrentLinkedQueue<PostedTask>();
    }

    public TaskManager() {
        this(Integer.MAX_VALUE);
    }

    private void addPostedTask(PostedTask postedTask) {
        synchronized (LOCK_POST) {
            mPostedTasks.add(postedTask);
        }
    }

    /**
     * Check waiting task.
     *
     * @param task
     */
    final synchronized void checkWaitingTask(ManagedTask task) {
        synchronized (LOCK_WAITING) {
            if (mWaitedTasks.size() > 0 && mIsAutoStartWaitingTask) {
                ManagedTask nextTask = mWaitedTasks.remove(0);

                // A task queued from a PostedTask run is restarted by re-posting the runnable
                // after its delay, which calls execute again. Only plain requests go straight back
                // through executeById.
                if (nextTask.postedTask == null) {
                    /*
                     * @see ManagedTask#params
                     */
                    executeById(nextTask.taskId, nextTask.immediate, nextTask.postedTask, nextTask.params);
                } else {
                    postExecute(nextTask.postedTask);
                }

                onWaitingTaskAutoStart(nextTask.taskId, nextTask.params);
            }
            // With auto-start off this fires on every completion, even when nothing waits. The
            // argument is the finished task's params, which are set only on tasks that once
            // waited, so it can be null.
            if (!mIsAutoStartWaitingTask) {
                /*
                 * @see onHasFreeThread()
                 */
                onHasFreeThread(task.getParams());
            }
        }
    }


    /**
     * resume only reschedules tasks that are currently paused; others are untouched.
     */
    private void continueAllPostedTask() {
        synchronized (LOCK_POST) {
            for (PostedTask task : mPostedTasks) {
                task.resume();
            }
        }
    }

    /**
     * Executes an {@link ManagedTask}.
     *
     * @param postedTask The task to execute.
     * @param params     The initial params passed in by the caller.
     * @return The taskId of the executed task. The taskId is the entry to the task thread in the thread cache.
     */
    String execute(String taskId, PostedTask postedTask, Object... params) {
        return executeById(taskId, true, postedTask, params);
    }

    /**
     * Executes an {@link ManagedTask}.
     *
     * @param taskId    The managed task id. Generated from the task if null.
     * @param immediate If false, the task is only started when no task with the same id exists.
     * @param params    The initial params passed in by the caller.
     * @return The taskId of the executed task. The taskId is the entry to the task thread in the thread cache.
     */
    private synchronized String executeById(String taskId, boolean immediate, PostedTask postedTask, Object... params) {
        onPreExecute();

        ManagedTask task = new ManagedTask(this);
        if (taskId == null) {
            // The generated id is the new task's identity hash, which is not guaranteed unique.
            taskId = String.valueOf(task.hashCode());
        }

        task.postedTask = postedTask;
        task.immediate = immediate;
        task.taskId = taskId;

        try {
            // 检查是否开启新的线程
            if (mTaskThreads.size() < mLimit) {
                // If a thread or pool entry already has this id, nothing starts and no callback
                // fires, but the id is still returned.
                if (!immediate) {
                    // 任务不存在
                    if (getTaskThreadById(taskId) == null && TaskThreadPool.getInstance().getTask(taskId) == null) {
                        TaskThread thread = TaskThreadPool.getInstance().execute(taskId, task, this, params);
                        if (thread != null) {
                            thread.setTaskId(taskId);
                            mTaskThreads.add(thread);
                        }
                        // No idle thread in the thread pool.
                        else {
                            // This task is not put in mWaitedTasks, so checkWaitingTask never
                            // restarts it. A thread the pool starts later joins mTaskThreads
                            // through onWaitingTaskStartedByThreadPool.
                            onTaskWaiting(taskId, params);
                        }
                    }
                }
                // RUN ASAP
                else {
                    TaskThread thread = TaskThreadPool.getInstance().execute(taskId, task, this, params);
                    if (thread != null) {
                        thread.setTaskId(taskId);
                        mTaskThreads.add(thread);
                    }
                    // No idle thread in the thread pool.
                    else {
                        onTaskWaiting(taskId, params);
                    }
                }
            } else {
                // With auto-start off the request is only reported and dropped. The caller has to
                // resubmit it, for example from onHasFreeThread.
                if (mIsAutoStartWaitingTask) {
                    /*
                     * Here I use the {@link ManagedTask#params} to store the initial task request {@code params},thought it doesn't belong
					 * to ManagedTask at all.
					 */
                    task.params = params;
                    synchronized (LOCK_WAITING) {
                        mWaitedTasks.add(task);
                    }
                }
                onTaskWaiting(taskId, params);
            }
        } catch (Exception e) {
            LogUtils.error(this, e);
        }
        return taskId;
    }

    private PostedTask getPostedTask(String taskId) {
        synchronized (LOCK_POST) {
            for (PostedTask task : mPostedTasks) {
                if (task.taskId.equals(taskId)) {
                    return task;
                }
            }
            return null;
        }
    }

    /**
     * Gets the task thread by task id. *
     *
     * @param taskId The task id.
     * @return The task thread. null if not Found
     */
    private TaskThread getTaskThreadById(String taskId) {
        synchronized (mTaskThreads) {
            Iterator<TaskThread> iterator = mTaskThreads.iterator();
            while (iterator.hasNext()) {
                TaskThread thread = iterator.next();
                if (thread.getTaskId() != null && thread.getTaskId().equals(taskId)) {
                    return thread;
                }
            }
            return null;
        }
    }

    /**
     * Gets an {@link ManagedTask} by taskId. *
     *
     * @param taskId
     * @return
     */
    private ManagedTask getWaitingTask(String taskId) {
        synchronized (LOCK_WAITING) {
            for (ManagedTask task : mWaitedTasks) {
                if (task.taskId.equals(taskId)) {
                    return task;
                }
            }
            return null;
        }
    }

    /**
     * Runs on a pool worker thread with the params given to execute or post. The return value is
     * handed to onPostExecute on the handler thread.
     */
    public abstract Object doInBackground(Object... params);

    /**
     * Pause all the {@link PostedTask}s.<br>
     * tasks that be paused can be resumed when calling {@link #continueAllTasks()}
     */
    private void pauseAllPostedTask() {
        synchronized (LOCK_POST) {
            for (PostedTask task : mPostedTasks) {
                task.pause();
            }
        }
    }

    /**
     * Re-posts a PostedTask that is already in mPostedTasks; it does not add it again.
     */
    private String postExecute(PostedTask task) {
        mHandler.postDelayed(task, task.delay);
        return task.taskId;
    }

    /**
     * Remove a posted task.
     *
     * @param postedTask
     * @see PostedTask
     */
    final void removePostedTask(PostedTask postedTask) {
        // Removes only pending runs of the runnable; a ManagedTask it already submitted keeps
        // running.
        synchronized (LOCK_POST) {
            mHandler.removeCallbacks(postedTask);
            mPostedTasks.remove(postedTask);
        }
    }

    /**
     * Cancels the posted task and the running thread with the specified id.
     *
     * @param taskId the specified task id.
     * @return true if the task exists. otherwise return false.
     */
    private boolean removeTaskThread(String taskId) {
        boolean hasCancelled = false;
        synchronized (mPostedTasks) {
            Iterator<PostedTask> iterator = mPostedTasks.iterator();
            while (iterator.hasNext()) {
                PostedTask task = iterator.next();
                if (task.taskId.equals(taskId)) {
                    task.cancel();
                    mPostedTasks.remove(task);
                    hasCancelled = true;
                    break;
                }
            }
        }

        synchronized (mTaskThreads) {
            Iterator<TaskThread> iterator = mTaskThreads.iterator();
            while (iterator.hasNext()) {

                TaskThread task = iterator.next();
                if (task.getTaskId().equals(taskId)) {
                    task.cancel();
                    mTaskThreads.remove(task);
                    hasCancelled = true;
                    break;
                }
            }
            return hasCancelled;
        }
    }

    /**
     * Stop all the posted executes.
     */
    private void stopAllPostedTasks() {
        synchronized (LOCK_POST) {
            Iterator<PostedTask> iterator = mPostedTasks.iterator();
            while (iterator.hasNext()) {
                PostedTask postedTask = iterator.next();
                postedTask.cancel();
            }
        }
    }

    /**
     * Cancel all running tasks.
     */
    public void cancelAllTask(boolean disabledCallback) {
        synchronized (LOCK_RUNNING) {
            Iterator<TaskThread> iterator = mTaskThreads.iterator();
            while (iterator.hasNext()) {
                TaskThread thread = iterator.next();
                thread.cancel();
                TaskCommand command = thread.getCommand();
                if (command instanceof ManagedTask) {
                    ManagedTask t = (ManagedTask) command;
                    t.setEnabled(!disabledCallback);
                }
            }

        }
        // cancel removes each entry from mPostedTasks during iteration. The weakly consistent
        // queue iterator tolerates this, and LOCK_POST is reentrant.
        stopAllPostedTasks();
    }

    /**
     * 终止所有的任务
     */
    public void cancelAllTasks() {
        synchronized (LOCK_RUNNING) {
            Iterator<TaskThread> iterator = mTaskThreads.iterator();
            while (iterator.hasNext()) {
                TaskThread task = iterator.next();
                task.cancel();
            }
        }
        stopAllPostedTasks();
    }

    /**
     * Also asks the pool to drop each id. No callback is fired for the removed tasks.
     */
    public void cancelAllWaitingTask() {
        synchronized (LOCK_WAITING) {
            Iterator<ManagedTask> iterator = mWaitedTasks.iterator();
            while (iterator.hasNext()) {
                ManagedTask task = iterator.next();
                TaskThreadPool.getInstance().removeTask(task.getTaskId());
            }
            mWaitedTasks.clear();
        }
    }

    /**
     * Cancels a task.
     *
     * @param taskId The task id.
     */
    public void cancelTask(boolean disabledCallback, String taskId) {
        synchronized (LOCK_RUNNING) {
            TaskThread thread = this.getTaskThreadById(taskId);
            if (thread != null) {
                thread.cancel();
                TaskCommand command = thread.getCommand();
                if (command instanceof ManagedTask) {
                    ManagedTask t = (ManagedTask) command;
                    t.setEnabled(!disabledCallback);
                }
            }
        }
        PostedTask postedTask = getPostedTask(taskId);
        if (postedTask != null) {
            postedTask.cancel();
        }
    }

    /**
     * onPostExecute settings are left unchanged.
     */
    public void cancelTask(String... taskIds) {
        synchronized (LOCK_RUNNING) {
            for (String taskId : taskIds) {
                TaskThread thread = getTaskThreadById(taskId);
                if (thread != null) {
                    thread.cancel();
                }
                PostedTask postedTask = getPostedTask(taskId);
                if (postedTask != null) {
                    postedTask.cancel();
                }
            }
        }
    }

    /**
     * Cancels a waiting task.
     *
     * @param taskId The task id.
     */
    public void cancelWaitingTask(String taskId) {
        synchronized (LOCK_WAITING) {
            Iterator<ManagedTask> iterator = mWaitedTasks.iterator();
            while (iterator.hasNext()) {
                ManagedTask task = iterator.next();
                if (task.taskId.equals(taskId)) {
                    TaskThreadPool.getInstance().removeTask(task.getTaskId());
                    mWaitedTasks.remove(task);
                    break;
                }
            }
        }
    }

    /**
     * Continue all the paused tasks.
     */
    public void continueAllTasks() {
        synchronized (LOCK_RUNNING) {
            Iterator<TaskThread> iterator = mTaskThreads.iterator();
            while (iterator.hasNext()) {
                iterator.next().resume();
            }
        }
        continueAllPostedTask();
    }

    /**
     * Continue some specified tasks.
     */
    public void continueTask(String... taskIds) {
        for (String taskId : taskIds) {
            TaskThread thread = getTaskThreadById(taskId);
            if (thread != null) {
                thread.resume();
            }
            PostedTask postedTask = getPostedTask(taskId);
            if (postedTask != null && postedTask.paused) {
                postedTask.resume();
            }
        }
    }

    /**
     * 在主线程中运行.<br>
     * 调用 {@link #execute()} 执行后在执行任务之前调用.
     */
    public void onPreExecute() {

    }

    /**
     * 当任务结束的时候调用.
     *
     * @param result
     * @param taskId
     */
    public void onPostExecute(Object result, String taskId) {

    }

    /**
     * 进度条更新
     *
     * @param params
     */
    public void onProgressUpdate(Object... params) {

    }

    /**
     * 当调用 {@link #continueAllTasks()} 或 {@link #continueTask(String...)}
     *
     * @param taskId The specified task id.
     */
    public void onAsyncTaskContinue(String taskId) {

    }

    /**
     * 当任务由于中断而抛出{@link InterruptedException}时调用.
     *
     * @param taskId The specified task id.
     */
    public void onAsyncTaskInterrupt(String taskId) {

    }

    /**
     * 当任务暂停时调用.<br>
     * 调用 {@link #pauseAllTasks()} 或 {@link #pauseTask(String...)}.
     *
     * @param taskId The specified task id.
     */
    public void onAsyncTaskPause(String taskId) {

    }

    /**
     * 在当前线程运行调用自 {@link #executeById(String, boolean, Object...)} with
     * false.<br>
     * 如果任务已存在,同时当前所有的线程已经用完,则调用这个方法.
     *
     * @param taskId The specified task id.
     * @param params The initial params passed in by the caller.
     */
    public void onTaskWaiting(String taskId, Object... params) {

    }

    /**
     * 在当前线程运行.<br>
     * 调用{@link #onHasFreeThread(Object...)} 之前 {@link #mIsAutoStartWaitingTask}
     * 被设置为 {@code false}<br>
     * 同时,当异步执行的任务在等待其他线程消息时,线程池还还可以提供新的线程给等待任务使用,则调用这个方法.<br>
     * <b>须要特别注意的是当 {@link #mIsAutoStartWaitingTask} 设置为 {@code true} 时,不要调用 {@link #startWaitingTask(String)}
     * 或 {@link #onHasFreeThread(Object...)}</b>
     *
     * @param params The initial params passed in by the caller.
     * @see #onTaskWaiting(String, Object...)
     */
    public synchronized void onHasFreeThread(Object... params) {

    }

    /**
     * 在当前线程运行.<br>
     * 当 {@link #mIsAutoStartWaitingTask} 设置为 {@code true},任务自动开始时调用.
     *
     * @param taskId The specified task id
     * @param data   The initial params passed in by the caller.
     */
    public void onWaitingTaskAutoStart(String taskId, Object... data) {

    }

    /**
     * A thread the pool starts later is tracked here so it counts toward mLimit and can be
     * cancelled or paused.
     */
    @Override
    public synchronized void onWaitingTaskStartedByThreadPool(TaskThread task) {
        mTaskThreads.add(task);
    }

    /**
     * Pause all the {@link ManagedTask}s.<br>
     * tasks that be paused can be resumed when calling {@link #continueAllTasks()}
     */
    public void pauseAllTasks() {
        synchronized (LOCK_RUNNING) {
            Iterator<TaskThread> iterator = mTaskThreads.iterator();
            while (iterator.hasNext()) {
                TaskThread task = iterator.next();
                task.pause();
            }
        }
        pauseAllPostedTask();
    }

    /**
     * Pause some tasks.<br>
     * tasks that be paused can be resumed when calling {@link #continueTask(String...)}
     */
    public void pauseTask(String... taskIds) {
        for (String taskId : taskIds) {
            TaskThread thread = getTaskThreadById(taskId);
            if (thread != null) {
                thread.pause();
            }
            PostedTask postedTask = getPostedTask(taskId);
            if (postedTask != null) {
                postedTask.pause();
            }
        }
    }

    /**
     * Post an ASAP task delay window of {@code delay}.
     */
    public void postDelayExecute(int delay) {
        postDelayExecute(delay, null, new Object[0]);
    }

    /**
     * Post an ASAP task delay window of {@code delay},with specified params and taskId.
     */
    public void postDelayExecute(int delay, String taskId, Object... data) {
        PostedTask postedTask = new PostedTask(this, taskId, data);
        postedTask.setDelay(delay);
        mHandler.postDelayed(postedTask, delay);
        addPostedTask(postedTask);
    }

    /**
     * Post an ASAP task delay window of {@code delay},with specified params.
     */
    public void postDelayExecute(int delay, Object... data) {
        postDelayExecute(delay, null, data);
    }

    /**
     * Short hand for posting a task with no delay and no params specified.<br>
     */
    public String postExecute() {
        // Delay 0 and repeat count 0 give a single run as soon as the handler gets to it.
        return postExecute(0, 0, null, new Object[0]);
    }

    /**
     * Post a repeating task,in millisecond interval.
     *
     * @param delay       The delay of the task from now.Execute ASAP if {@code delay==0}.
     * @param repeatTimes Specifies the repeat times of the task before running.
     *                    Run only once is {@code repeatTimes==1}
     */
    public String postExecute(int delay, int repeatTimes) {
        return postExecute(delay, repeatTimes, null, new Object[0]);
    }

    /**
     * Post a repeating task,in millisecond interval,with some intial data passed in
     *
     * @param delay
     * @param repeatTimes
     * @param data
     */
    public String postExecute(int delay, int repeatTimes, String taskId, Object... data) {
        PostedTask postedTask = new PostedTask(this, data);
        postedTask.setTaskId(TextUtils.isEmpty(taskId) ? String.valueOf(postedTask.hashCode()) : taskId);
        postedTask.setDelay(delay);
        postedTask.setRepeatTimes(repeatTimes);
        addPostedTask(postedTask);
        return postExecute(postedTask);
    }

    public String postExecute(int delay, int repeatTimes, Object... data) {
        return postExecute(delay, repeatTimes, null, data);
    }

    /**
     * Post an ASAP task with specified params and a taskId.
     */
    public String postExecute(String taskId, Object... data) {
        return postExecute(0, 0, taskId, data);
    }

    public String postRepeatExecute(int repeatTimes) {
        return postRepeatExecute(repeatTimes, null, new Object[0]);
    }

    /**
     * The interval between runs is 0.
     * postRepeatExecute(5) gives five runs back to back, the first posted at once.
     */
    public String postRepeatExecute(int repeatTimes, String taskId, Object... data) {
        PostedTask postedTask = new PostedTask(this, data);
        if (TextUtils.isEmpty(taskId)) {
            taskId = String.valueOf(postedTask.hashCode());
        }
        postedTask.setTaskId(taskId);
        postedTask.setRepeatTimes(repeatTimes);
        mHandler.postDelayed(postedTask, 0);
        addPostedTask(postedTask);
        return taskId;
    }

    public String postRepeatExecute(int repeatTimes, Object... data) {
        return postRepeatExecute(repeatTimes, null, data);
    }

    /**
     * Sends the values to {@link #onProgressUpdate(Object...)} on the handler thread.
     */
    public final void publishProgress(Object... values) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_ON_PROGRESS_UPDATE;
        message.obj = values;
        message.sendToTarget();
    }

    /**
     * Returns the {@link Object} tag associated with this task. If no tag
     * has yet been associated, the value returned is {@code null}.
     *
     * @param taskId The specified task id.
     * @return The tag.
     * @see #setTag(String, Object)
     */
    public synchronized Object getTag(String taskId) {
        Object value = null;
        TaskThread thread = getTaskThreadById(taskId);
        if (thread != null) {
            value = thread.getTag();
        }
        return value;
    }

    /**
     * Execute an ASAP task with no params specified.
     */
    public String execute() {
        return executeById(null, true);
    }

    /**
     * Execute an ASAP task with only taskId specified.
     */
    public String execute(String taskId, Object... data) {
        return executeById(taskId, true, data);
    }

    /**
     * Executes an {@link ManagedTask}.
     *
     * @param taskId    The managed task id. Generated from the task if null.
     * @param immediate If false, the task is only started when no task with the same id exists.
     * @param params    The initial params passed in by the caller.
     * @return The taskId of the executed task. The taskId is the entry to the task thread in the thread cache.
     */
    public String executeById(String taskId, boolean immediate, Object... params) {
        return executeById(taskId, immediate, null, params);
    }

    /**
     * Determine whether the TaskManager has the specified task.
     *
     * @param taskId The specified task id.
     * @return True if has the task; otherwise return false.
     */
    public synchronized boolean hasTask(String taskId) {
        boolean hasTask = true;

        if (getTaskThreadById(taskId) == null) {
            if (TaskThreadPool.getInstance().getTask(taskId) == null) {
                if (getPostedTask(taskId) == null) {
                    if (!hasWaitingTask(taskId)) {
                        hasTask = false;
                    }
                }
            }
        }
        return hasTask;
    }

    /**
     * A null id always returns false.
     */
    public boolean hasWaitingTask(String taskId) {
        synchronized (LOCK_WAITING) {
            if (taskId != null) {
                Iterator<ManagedTask> iterator = mWaitedTasks.iterator();
                while (iterator.hasNext()) {
                    ManagedTask task = iterator.next();
                    if (task.getTaskId() != null && task.getTaskId().equals(taskId)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public boolean isTaskWaiting(String taskId) {
        return hasWaitingTask(taskId);
    }

    /**
     * Forcibly closes the running or posted task with the specified id.
     *
     * @param taskId The specified task id.
     * @return True if the task exists. otherwise return false.
     */
    public synchronized boolean removeTaskImmediately(String taskId) {
        boolean hasCancelled = false;
        if (!TextUtils.isEmpty(taskId)) {
            hasCancelled = removeTaskThread(taskId);
        }
        return hasCancelled;
    }

    /**
     * Sets whether to start the task in pending status automatically when resources are enough.<br>
     * Defaults to true.
     *
     * @param isAuto True if need. otherwise false.
     */
    public void setAutoStartWaitingTask(boolean isAuto) {
        mIsAutoStartWaitingTask = isAuto;
    }

    /**
     * Determine the max size of the thread pool.
     *
     * @param limit The size of the thread pool.
     */
    public synchronized void setLimit(int limit) {
        if (limit > 0) {
            this.mLimit = limit;
        }
    }

    /**
     * Associate the specified object with this task. <br>
     * Any previous object associated with this object is lost.
     *
     * @param taskId The specified task id.
     * @param tag    The tag.
     * @return true if the task exists. otherwise false.
     * @see #getTag(String)
     */
    public synchronized boolean setTag(String taskId, Object tag) {
        TaskThread thread = getTaskThreadById(taskId);
        boolean hasTask = false;
        if (thread != null) {
            thread.setTag(tag);
            hasTask = true;
        }
        return hasTask;
    }

    /**
     * executeById checks the limit again. If still full with auto-start on, the task goes back to
     * the tail of the waiting list.
     */
    public synchronized boolean startWaitingTask(String taskId) {
        synchronized (LOCK_WAITING) {
            ManagedTask nextTask = getWaitingTask(taskId);
            if (nextTask != null) {
                mWaitedTasks.remove(nextTask);
                if (nextTask.postedTask == null) {
                    /*
                     * @see ManagedTask#params
                     */
                    executeById(nextTask.taskId, nextTask.immediate, nextTask.postedTask, nextTask.params);
                } else {
                    postExecute(nextTask.postedTask);
                }

            }
            return false;
        }
    }

}
