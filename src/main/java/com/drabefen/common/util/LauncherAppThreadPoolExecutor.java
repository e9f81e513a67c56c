package com.drabefen.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs the start-up work off the main thread. The init task and the tasks that depend on it run in
 * order on one thread, so those run after the init task has finished; other tasks run at once on a
 * pool.
 */
public class LauncherAppThreadPoolExecutor {
    private static final LauncherAppThreadPoolExecutor instance = new LauncherAppThreadPoolExecutor();

    private final ExecutorService initExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static LauncherAppThreadPoolExecutor getInstance() {
        return instance;
    }

    public void addInitTask(FutureTask<Boolean> initTask) {
        initExecutor.execute(initTask);
    }

    public void addTaskByDependInit(Runnable task) {
        initExecutor.execute(task);
    }

    public LauncherAppThreadPoolExecutor addTask(Runnable task) {
        pool.execute(task);
        return this;
    }
}
