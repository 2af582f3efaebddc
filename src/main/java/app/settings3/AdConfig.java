package app.settings3;

import android.content.Context;

/**
 * 广告配置类，继承自BaseConfig
 */
@Deprecated
public class AdConfig extends BaseConfig {
    /**
     * 构造函数，初始化广告配置
     *
     * @param context 应用程序上下文
     * @param settingsName 配置名称
     */
    public AdConfig(Context context, String settingsName) {

        super(context, settingsName, null, false);


    }

}
