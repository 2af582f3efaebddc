package app.ads.config;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import ads.core.callback.AdType;

import app.common.util.base.AppHolder;

import app.camera.core.StringDecoder;

/**
 * 广告配置操作类
 *
 * 负责读取广告相关的配置参数。
 *
 */
@SuppressLint("LongLogTag")
public class RemoteConfig extends AppHolder {

    // 解码结果未被使用
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static volatile RemoteConfig instance;

    public RemoteConfig(Context context) {
        super(context, StringDecoder.decode(""));
    }

    /**
     * 获取单例实例。
     *
     * @param context 任意上下文，内部使用 ApplicationContext，不会导致内存泄漏。
     * @return RemoteConfig 实例
     */
    public static RemoteConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static final String flagKey = StringDecoder.decode("");
    // 解码结果未被使用
    static {
        StringDecoder.decode("");
    }
    public static final String timeoutKey = StringDecoder.decode("");
    public static final String delayKey = StringDecoder.decode("");
    public static final String typeKey = StringDecoder.decode("");
    public static final String intervalKey = StringDecoder.decode("");
    public static final String ratioKey = StringDecoder.decode("");

    /**
     * 获取超时阈值，单位：毫秒
     */
    public long getTimeout() {
        return getLong(timeoutKey, 5000L);
    }

    /**
     * 获取间隔时间，配置为负数时返回默认值 3000。
     *
     * @return 间隔时间
     */
    public long getInterval() {
        long ret = getLong(intervalKey, 3000L);
        return ret < 0 ? 3000 : ret;
    }

    /**
     * 降级超时时间，单位：毫秒。
     *
     * @return 降级超时时间（毫秒）
     */
    public static long getFallbackTimeout() {
        return 2000L;
    }

    /**
     * 获取广告类型
     */
    @NonNull
    public AdType getAdType() {
        int value = getInt(typeKey, AdType.DEFAULT.getValue());

        for (AdType t : AdType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return AdType.DEFAULT;
    }

    /**
     * 开关是否开启，默认开启。
     *
     * @return 配置值为 1 时返回 {@code true}
     */
    public boolean isFlagEnabled() {
        return getInt(flagKey, 1) == 1;
    }

    /**
     * 获取比例值，超出 [0, 1] 范围时返回默认值 0.1。
     *
     * @return 比例值
     */
    public double getRatio() {
        float ret = getFloat(ratioKey, 0.1F);
        return ret >= 0 && ret <= 1 ? ret : 0.1F;
    }

    /**
     * 延迟时间，配置单位为秒，返回值单位为毫秒。
     *
     * @return 延迟时间（毫秒）
     */
    public long getDelayMillis() {
        long ret = getLong(delayKey, 0L);
        return (ret < 0 ? 0L : ret) * 1000L;
    }
}
