/*
 * One process-wide cached thread pool for background tasks; create returns the same instance every
 * time.
 */
package com.velriro.lxq.manager.cash.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class PoolManager {
    private static final PoolManager instance = new PoolManager();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static PoolManager create() {
        return instance;
    }

    public void addTask(Runnable task) {
        // Idle threads are reused, and new threads are started when none is free.
        pool.execute(task);
    }
}
