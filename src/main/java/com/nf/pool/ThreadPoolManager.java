/*
 * Lazily creates a single fixed-size executor and submits each task wrapped by
 * PooledRunnable.obtain. If the executor is shut down, the task runs synchronously on the calling
 * thread instead.
 */
package com.nf.pool;

import com.nf.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    // 线程池对象
    public static ExecutorService executor;

    // 默认线程池大小
    public static int poolSize = 8;

    /**
     * 初始化线程池
     */
    public static synchronized void init(int size) {
        // Only the first call creates the pool, so a size passed later is ignored.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(size);
        }
    }

    /**
     * 提交任务到线程池
     */
    public static void submit(String content, Runnable runnable, String infoStr) {
        // This check runs without the lock, but init re-checks under its own lock.
        if (executor == null) {
            init(poolSize);
        }
        LogUtil.logDebug("NFThreadPool Submit thread name is : " + Thread.currentThread().getName() + ",mContent=" + content);
        if (executor != null && !executor.isShutdown()) {
            executor.submit(PooledRunnable.obtain(content, runnable, infoStr));
        } else {
            LogUtil.logError("NFThreadPool Submit isShutdown = true");
            // The fallback runs the raw task directly, without the thread renaming that
            // PooledRunnable adds.
            if (runnable != null)
                runnable.run();
        }
    }
}
