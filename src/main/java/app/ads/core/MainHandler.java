package app.ads.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务调度器（单例）
 *
 */
public class MainHandler {

    /**
     * Handler 实例
     */
    public Handler handler;
    {
        handler = new Handler(Looper.getMainLooper());
    }

    public MainHandler() {}

    /**
     * 单例实例
     */
    public static volatile MainHandler instance;

    /**
     * 获取 MainHandler 单例
     *
     * @return MainHandler 单例实例
     */
    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized(MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 取消指定的 Runnable 任务
     *
     * @param task    要取消的任务
     */
    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }

    /**
     * 延迟在主线程执行任务
     *
     * @param task  要执行的任务
     * @param delay 延迟时间（毫秒）
     */
    public void postDelayed(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

}
