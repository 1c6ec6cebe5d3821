/*
 * Wraps tasks in recycled runnables. obtain takes one from a static free list, which holds at most
 * 10, or creates a new one. run renames the worker thread with its content, runs the task, clears
 * itself and returns to the list. Each thread's original name is cached by id in threadNames, so
 * repeated renames do not pile up suffixes.
 */
package com.nf.pool;

import com.nf.notification.NotificationCenter;
import com.nf.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 线程池
 */
public class PooledRunnable implements Runnable {

    public static boolean debugEnabled = false;

    public String content = "";

    public String infoStr = "";

    /**
     * Guarded by synchronizing on the list itself in both obtain and run.
     */
    public static final List<PooledRunnable> pool = new ArrayList<>();

    public static final Map<Long, String> threadNames = new ConcurrentHashMap<>();

    public Runnable task;

    public static PooledRunnable obtain(String content, Runnable task, String infoStr) {
        PooledRunnable runnable = null;
        synchronized (pool) {
            if (pool.size() > 0) {
                runnable = pool.get(0);
                pool.remove(runnable);
            }
        }

        if (runnable == null) {
            runnable = new PooledRunnable();
        }

        runnable.task = task;
        runnable.content = content;
        runnable.infoStr = infoStr;

        // When debugging is on, every obtain posts a customize event.
        if (debugEnabled)
            NotificationCenter.sendEvent("postCatchedException", "customize", "NFRunnable is Clean");

        return runnable;
    }

    public final void recycle() {
        task = null;
        content = null;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();

        // For example, a thread first named pool-1-thread-1 with id 42 running content load
        // becomes pool-1-thread-1-id=42-Content=load. Its next run starts again from the cached
        // base name.
        if (!threadNames.containsKey(thread.getId())) {
            threadNames.put(thread.getId(), thread.getName());
        }
        thread.setName(threadNames.get(thread.getId()) + "-id=" + thread.getId() + "-Content=" + content);
        LogUtil.logDebug("NFThreadPool NFRunnable run thread name is : " + thread.getName() + "-InfoStr=" + infoStr);
        if (task != null) {
            task.run();
        }
        // recycle clears task and content before the object is re-pooled. infoStr is not cleared
        // but is overwritten by the next obtain.
        recycle();

        synchronized (pool) {
            // Once 10 objects are pooled, further finished runnables are simply dropped.
            if (pool.size() < 10) {
                pool.add(this);
            }
        }
    }
}
