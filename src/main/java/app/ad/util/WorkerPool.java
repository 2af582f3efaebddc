package app.ad.util;

import app.camera.core.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkerPool {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    public static final int maxPoolSize = (cpuCount * 2) + 1;

    public static final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger();
        @Override public final Thread newThread(Runnable runnable) {
            return new Thread(runnable, StringDecoder.decode("") + this.counter.getAndIncrement());
        }
    };

    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(cpuCount, maxPoolSize, 1, TimeUnit.SECONDS, workQueue, threadFactory, new DiscardingRejectHandler());
}
