package app.settings3;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.util.AppInfoFacade;
import app.device.util.NativeLibraryLoader;
import app.info2.AppInfo;

/**
 * 适配器映射类，保存各种全局的监听器、设置源和回调
 */
public class GlobalHooks {

    // 消息监听器
    public static MessageListener adConfig;

    // 库加载器
    public static NativeLibraryLoader.LibraryLoader libraryLoader;
    // 设置源
    public static SettingsSource baseConfig;

    // 设置提供者
    public static SettingsProvider settingsProvider;

    // 应用信息
    public static AppInfo appInfo;

    // 上下文回调集合
    public static final Set<ContextCallback> callbacks = new HashSet<>();

    // 原子布尔值，用于确保对应的对象只被设置一次
    public static AtomicBoolean adConfigSet = new AtomicBoolean(false);
    public static AtomicBoolean baseConfigSet = new AtomicBoolean(false);
    public static AtomicBoolean appInfoSet = new AtomicBoolean(false);

    /**
     * 获取消息监听器
     *
     * @return 消息监听器
     */
    public static MessageListener getAdConfig() {
        return adConfig;
    }

    /**
     * 获取设置提供者
     *
     * @return 设置提供者
     */
    public static GlobalHooks.SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    /**
     * 获取库加载器
     *
     * @return 库加载器
     */
    public static NativeLibraryLoader.LibraryLoader getLibraryLoader() {
        return libraryLoader;
    }

    /**
     * 添加上下文回调
     *
     * @param callback 上下文回调对象
     */
    public synchronized static void addCallback(ContextCallback callback) {
        if (callback != null)
            callbacks.add(callback);
    }

    /**
     * 设置设置源（仅第一次调用有效）
     *
     * @param config 设置源
     */
    public static void setBaseConfig(SettingsSource config) {
        if(baseConfigSet.compareAndSet(false,true) && config!=null)
            baseConfig=config;
    }

    /**
     * 设置消息监听器（仅第一次调用有效）
     *
     * @param config 消息监听器
     */
    public static void setAdConfig(MessageListener config) {
        if (adConfigSet.compareAndSet(false, true) && config!=null)
            adConfig = config;
    }

    /**
     * 获取上下文回调集合
     *
     * @return 上下文回调集合
     */
    public synchronized static Set<ContextCallback> getCallbacks() {
        return Collections.unmodifiableSet(callbacks);
    }

    /**
     * 设置设置提供者
     *
     * @param provider 设置提供者
     */
    public static void setSettingsProvider(SettingsProvider provider) {
       settingsProvider=provider;
    }

    /**
     * 设置应用信息（仅第一次调用有效）
     *
     * @param appInfo 应用信息对象
     */
    public static void setAppInfo(AppInfo appInfo) {
        if(appInfoSet.compareAndSet(false,true) && appInfo!=null)
            GlobalHooks.appInfo=appInfo;
    }

    /**
     * 获取设置源
     *
     * @return 设置源
     */
    public static SettingsSource getBaseConfig() {
        return baseConfig;
    }

    /**
     * 设置库加载器
     *
     * @param loader 库加载器
     */
    public static void setLibraryLoader(NativeLibraryLoader.LibraryLoader loader) {
        libraryLoader=loader;
    }

    /**
     * 获取应用信息
     *
     * @return 应用信息对象
     */
    public static AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * 上下文回调接口
     */
    public interface ContextCallback {
        void onReady(Bundle params, Context context);
    }

    /**
     * 消息监听器接口
     */
    public interface MessageListener {
        void onMessage(String action, int code, Bundle data);
    }

    /**
     * 设置提供者接口
     */
    public interface SettingsProvider {
        String provide();
    }
    public interface SettingsSource{
        String lookup(String name, String key, String def);
        String find(String key,String name);
        void subscribe(AppInfoFacade.CloudFileListener listener,String ...names);

    }
}
