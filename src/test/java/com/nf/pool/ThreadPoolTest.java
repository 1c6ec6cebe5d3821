/*
 * Replaces the static executor of ThreadPoolManager with a two-thread pool. It checks that submit
 * runs a task on a worker whose name ends in -Content= followed by the task name. After shutdown,
 * a task runs synchronously on the calling thread instead of being rejected.
 */
package com.nf.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nf.AppTestBase;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTest extends AppTestBase {

    @Test
    public void tasksRunOnANamedPoolThreadOrInlineAfterShutdown() throws Exception {
        ThreadPoolManager.executor = Executors.newFixedThreadPool(2);
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        ThreadPoolManager.submit("Load", () -> ran.complete(Thread.currentThread()), "info");

        // Waits at most five seconds, so a stuck pool fails the test instead of hanging it.
        Thread worker = ran.get(5, TimeUnit.SECONDS);
        assertNotEquals(Thread.currentThread(), worker);
        assertTrue(worker.getName(), worker.getName().endsWith("-Content=Load"));

        ThreadPoolManager.executor.shutdown();
        Thread[] inline = new Thread[1];
        ThreadPoolManager.submit("Late", () -> inline[0] = Thread.currentThread(), "info");
        assertEquals(Thread.currentThread(), inline[0]);
    }
}
