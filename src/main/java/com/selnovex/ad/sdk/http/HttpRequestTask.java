/*
 * Runs IHttpRequest jobs on a shared background thread pool and hands each result to
 * HttpResponseSender, which delivers it on the main thread. execute returns at once. The request's
 * getResult runs on a pool thread, and its result, or null if it threw, reaches the callback
 * together with the caller's request code.
 */
package com.selnovex.ad.sdk.http;

import com.selnovex.ad.sdk.utils.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpRequestTask {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 4 processors give 5 core threads and a maximum of 9. Because the queue below is
     * unbounded, extra tasks wait in it and never push the thread count past the core size.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final long KEEP_ALIVE = 10L;

    private static final ThreadFactory mThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named DFThread#1, DFThread#2 and so on for the life of the process,
            // because the counter belongs to the single static factory.
            return new Thread(r, "DFThread#" + mCount.getAndIncrement());
        }
    };

    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            mThreadFactory);

    public static <T extends HttpResult> void execute(final int requestCode,
                                                      final IHttpRequest<T> request, final IHttpCallback<T> callback) {
        THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null when getResult throws, so the callback then receives null and must
                // handle that case.
                T t = null;
                try {
                    t = request.getResult();
                } catch (Exception e) {
                    Log.e("HttpRequestTask Exception");
                    e.printStackTrace();
                }
                // With a null callback the request still runs, but nobody is told the result.
                if (callback != null) {
                    HttpResponseSender.onResponse(requestCode, t, callback);
                }
            }
        });
    }

}
