package app.netinfo;

import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;

import androidx.annotation.WorkerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.camera.core.StringDecoder;

/**
 * 时间探测类，用于获取网络时间
 * 
 * 该类提供了一个单例实例来获取准确的网络时间
 */
public class TimeProbe {

    // NTP客户端实例
    public NtpClient ntpClient;
    // 单线程执行器
    public ExecutorService executor;
    // 缓存的时间戳
    public volatile long mItemTimestampMs;
    // 同步时的系统运行时间
    public volatile long mUpTimeMsAtSync;

    /**
     * 实例持有者类，用于单例模式
     */
    public static class InstanceHolder {
        public static final TimeProbe instance = new TimeProbe();

        /**
         * 获取实例
         * 
         * @return TimeProbe的唯一实例
         */
        public static TimeProbe getInstance() {
            return instance;
        }
    }

    /**
     * 时间同步回调接口
     */
    public interface SyncCallback {
        /**
         * 同步成功回调
         * 
         * @param timeMs 同步到的时间戳
         */
        void onSuccess(long timeMs);

        /**
         * 同步失败回调
         */
        void onFailure();
    }

    /**
     * 构造函数，初始化NTP客户端和执行器
     */
    public TimeProbe() {
        ntpClient = new NtpClient();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 获取时间的静态方法
     * 
     * @return 当前的网络时间戳
     * @throws RuntimeException 如果在主线程调用会抛出异常
     */
    @WorkerThread
    public static long getTime() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return getInstance().currentTime();
    }

    /**
     * 获取实例
     * 
     * @return TimeProbe的唯一实例
     */
    public static TimeProbe getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取当前时间
     * 
     * @return 当前的网络时间戳
     */
    public final long currentTime() {
        if (mItemTimestampMs != 0) {
            long estimatedServerTime =
                    mItemTimestampMs + (SystemClock.elapsedRealtime() - mUpTimeMsAtSync);
            long timeSinceLastSync = estimatedServerTime - mItemTimestampMs;
            // If the cached time is older than 60 minutes, renew the cache.
            if (timeSinceLastSync >= DateUtils.HOUR_IN_MILLIS) {
                sync(null);
            }
            return estimatedServerTime;
        } else {
            sync(null);
            return mItemTimestampMs;
        }
    }

    /**
     * 同步时间
     * 
     * @param cb 同步回调接口
     */
    public final void sync(SyncCallback cb) {
        if (ntpClient.requestTime(StringDecoder.decode(""), 10000)) {
            mItemTimestampMs = ntpClient.getCachedTime();
            mUpTimeMsAtSync = SystemClock.elapsedRealtime();
            if (cb != null) {
                cb.onSuccess(mItemTimestampMs);
            }
        } else {
            if (cb != null) {
                cb.onFailure();
            }
        }
    }
}
