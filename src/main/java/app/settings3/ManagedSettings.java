package app.settings3;

import android.content.Context;

/**
 * 托管配置类，继承自BaseConfig，创建时注册自身
 */
@Deprecated
public class ManagedSettings extends BaseConfig {

    /**
     * 构造函数，初始化托管配置
     *
     * @param context 应用程序上下文
     * @param settingsName 配置名称
     */
    public ManagedSettings(Context context, String settingsName) {
        super(context, settingsName, null, true);
        register(settingsName, this);
    }


}
