/*
 * Hands Runnables to a static cached thread pool. The instance returned by getInstance or init
 * holds no state, and both return the same object.
 */
package com.velriro.lxq.manager.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work on one shared thread pool.
 */
public class ThreadUtils {
    private static final ThreadUtils instance = new ThreadUtils();
    /**
     * A cached pool starts a thread when none is idle and reuses idle ones, so tasks do not wait
     * behind each other.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static ThreadUtils getInstance() {
        return instance;
    }

    public static ThreadUtils init() {
        return instance;
    }

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
