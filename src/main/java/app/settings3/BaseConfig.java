package app.settings3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

/**
 * 基础配置管理类，实现CloudFileListener接口，用于处理云端文件更新
 */
@Deprecated
public class BaseConfig implements AppInfoFacade.CloudFileListener {

    // 配置名称
    public String name;
    // 属性对象
    public Properties properties;

    static {
        StringDecoder.decode("");
    }

    /**
     * 构造函数，初始化基础配置并订阅云端文件更新
     *
     * @param context 应用程序上下文
     * @param settingsName 配置名称
     * @param groupKey 分组键（未使用）
     * @param enlaped 标志（未使用）
     */
    public BaseConfig(Context context, String settingsName, String groupKey, boolean enlaped) {

        this(context, settingsName, groupKey, enlaped, true);
    }

    /**
     * 构造函数，初始化基础配置
     *
     * @param context 应用程序上下文
     * @param settingsName 配置名称
     * @param groupKey 分组键（未使用）
     * @param enlaped 标志（未使用）
     * @param regist 是否订阅云端文件更新
     */
    public BaseConfig(Context context, String settingsName, String groupKey, boolean enlaped, boolean regist) {
        context.getApplicationContext();

        name = settingsName;
        if (regist)
            AppInfoFacade.subscribeCloudFiles(this, settingsName);
    }

    /**
     * 获取字符串值
     *
     * @param key 键名
     * @return 对应的字符串值，如果未找到则返回null
     */
    public String getString(String key) {
        if (properties != null) {
            return properties.getProperty(key);
        }
        return AppInfoFacade.readSetting(this.name, key, null);
    }

    /**
     * 获取整数值，提供默认值
     *
     * @param key 键名
     * @param def 默认值
     * @return 对应的整数值，如果解析失败则返回默认值
     */
    public int getIntOrDefault(String key, int def) {
        try {
            return Integer.parseInt(getStringOrDefault(key, String.valueOf(def)));
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /**
     * 获取长整数值，提供默认值
     *
     * @param key 键名
     * @param def 默认值
     * @return 对应的长整数值，如果解析失败则返回默认值
     */
    public long getLongOrDefault(String key, long def) {
        try {
            return Long.parseLong(getStringOrDefault(key, String.valueOf(def)));
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /**
     * 获取字符串值，提供默认值
     *
     * @param key 键名
     * @param def 默认值
     * @return 对应的字符串值，如果未找到则返回默认值
     */
    public String getStringOrDefault(String key, String def) {
        if (properties != null) {
            return properties.getProperty(key, def);
        }
        return AppInfoFacade.readSetting(this.name, key, def);
    }

    /**
     * 获取浮点数值，提供默认值
     *
     * @param key 键名
     * @param def 默认值
     * @return 对应的浮点数值，如果解析失败则返回默认值
     */
    public float getFloatOrDefault(String key, float def) {
        try {
            return Float.parseFloat(getStringOrDefault(key, String.valueOf(def)));
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    @Override
    public void onCloudFileUpdated(String cloudFilePath) {
        // 当云端文件更新时在主线程刷新配置
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BaseConfig.this.refresh();
            }
        });
    }

    /**
     * 注册配置（已弃用，无操作）
     *
     * @param key 键名
     * @param settings 基础配置对象
     */
    @Deprecated
    public static void register(String key, BaseConfig settings) {
    }

    /**
     * 刷新配置（已弃用，无操作）
     */
    @Deprecated
    public void refresh() {
    }

}
