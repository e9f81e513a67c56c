package com.drabefen;

import static org.junit.Assert.assertTrue;

import com.drabefen.common.util.LauncherAppThreadPoolExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's start-up runs on the launcher's thread; tests wait for it before they look.
 */
public final class AppStart {
    private AppStart() {
    }

    /** Waits until the init task and the tasks queued after it have run. */
    public static void await() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        LauncherAppThreadPoolExecutor.getInstance().addTaskByDependInit(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }
}
