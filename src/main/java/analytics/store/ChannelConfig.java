package analytics.store;

import android.content.Context;

import java.nio.ByteBuffer;

import app.asset.AssetLoader;
import app.common.util.device.ByteDecoder;
import app.tables.IntRecord;

/**
 * 渠道配置类，从资源中读取渠道号
 */
public class ChannelConfig {
    public static ChannelConfig instance;

    public int channel = 0;
    public static final String KEY = ByteDecoder.decode(new byte[]{22, -58, 86, -121, -11, 54,
            -30, 7, 35});

    /**
     * 构造函数: 创建渠道的配置类
     *
     * @param context {@link Context}
     */
    public ChannelConfig(Context context) {

        ByteBuffer buffer = AssetLoader.loadBuffer(context, KEY);
        if (buffer != null) {
            IntRecord config = IntRecord.getRootAsIntRecord(buffer);
            channel = config.value();
        }
    }

    public static ChannelConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelConfig.class) {
                if (instance == null) {
                    instance = new ChannelConfig(context);
                }
            }
        }
        return instance;
    }

    public static int getChannel(Context content) {
        return getInstance(content).channel;
    }
}
