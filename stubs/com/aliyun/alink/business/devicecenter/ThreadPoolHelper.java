// Stand-in for the vendor IoT SDK's worker pool: background jobs and periodic checks.
package com.aliyun.alink.business.devicecenter;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {
    private static final ScheduledExecutorService POOL = new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "devicecenter-pool");
            t.setDaemon(true);
            return t;
        }
    });

    public static Future submit(Runnable task) {
        return POOL.submit(task);
    }

    /** Runs task now and then every periodSec seconds until the returned future is cancelled. */
    public static Future schedule(Runnable task, long periodSec) {
        return POOL.scheduleWithFixedDelay(task, 0, Math.max(1, periodSec), TimeUnit.SECONDS);
    }
}
