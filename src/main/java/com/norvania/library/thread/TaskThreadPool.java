/*
 * Caps live TaskThreads at eight. execute starts a thread when a slot is free; otherwise it parks
 * the command, listener and params under taskId. Each finishing thread calls onFinished, which
 * frees its slot and starts the oldest parked entry, so the queue drains one for one. A single
 * lazy instance serves all callers, and its monitor guards both maps.
 */
package com.norvania.library.thread;

import java.util.LinkedHashMap;

/**
 * Shared pool: at most MAX_THREADS tasks run at once; the rest wait in order and are started as
 * threads finish, each reported to its listener.
 */
public class TaskThreadPool {
    private static final int MAX_THREADS = 8;
    private static TaskThreadPool instance;
    private final LinkedHashMap<String, TaskThread> running = new LinkedHashMap<>();
    /**
     * Insertion-ordered, so the first key is always the oldest. Re-queuing an existing taskId
     * replaces its entry but keeps its old place.
     */
    private final LinkedHashMap<String, Object[]> waiting = new LinkedHashMap<>();

    public static synchronized TaskThreadPool getInstance() {
        if (instance == null)
            instance = new TaskThreadPool();
        return instance;
    }

    /**
     * Starts the command at once and returns its thread, or queues it and returns null.
     */
    public synchronized TaskThread execute(String taskId, TaskCommand command, ThreadPoolListener listener, Object... params) {
        if (running.size() >= MAX_THREADS) {
            waiting.put(taskId, new Object[]{command, listener, params});
            return null;
        }
        TaskThread thread = new TaskThread(taskId, command, params);
        running.put(taskId, thread);
        thread.worker.start();
        return thread;
    }

    public synchronized Object getTask(String taskId) {
        // Returns a TaskThread while the task runs, an Object[] {command, listener, params} while
        // it waits, or null otherwise.
        return running.containsKey(taskId) ? running.get(taskId) : waiting.get(taskId);
    }

    public synchronized void removeTask(String taskId) {
        // Only a waiting task can be removed; a running one stays until it finishes.
        waiting.remove(taskId);
    }

    /** The listener hears of the next task outside the pool's lock, as the listener takes its own. */
    void onFinished(TaskThread thread) {
        Object[] entry;
        TaskThread next;
        synchronized (this) {
            // Removed by value, since setTaskId may have changed the thread's id after it was
            // stored.
            running.values().remove(thread);
            if (waiting.isEmpty())
                return;
            String taskId = waiting.keySet().iterator().next();
            entry = waiting.remove(taskId);
            // A slot was just freed, so this execute starts the thread instead of queueing it, and
            // the null listener is never used.
            next = execute(taskId, (TaskCommand) entry[0], null, (Object[]) entry[2]);
        }
        ((ThreadPoolListener) entry[1]).onWaitingTaskStartedByThreadPool(next);
    }
}
