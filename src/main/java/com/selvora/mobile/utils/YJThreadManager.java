package com.selvora.mobile.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求等后台任务的线程池
 */
public class YJThreadManager {

    private static final AtomicInteger mCount = new AtomicInteger(1);

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "YJThread#" + mCount.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
