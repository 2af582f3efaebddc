package app.weather.sdk.task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.camera.core.StringDecoder;

/**
 * 异步任务执行器
 */
public class TaskExecutor {

    public static int maxPoolSize = 100;
    public static int keepAliveTime = 10000;
    public static int corePoolSize = 5;

    public static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);
    public static ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCounter = new AtomicInteger();

        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode("") + threadCounter
                    .getAndIncrement());
        }
    };

    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, // minimum thread size
            maxPoolSize, // maximum thread size 
            keepAliveTime, // time to keep extra threads alive
            TimeUnit.SECONDS, // timeout time unit
            workQueue, // work queue
            threadFactory  // thread factory
    );

    public static void execute(Runnable command)  {
        executor.execute(command);
    }


}
