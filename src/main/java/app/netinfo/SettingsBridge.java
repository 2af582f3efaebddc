package app.netinfo;

import android.content.Context;

/**
 * 桥接类，委托给NetworkUtils
 */
@Deprecated
public class SettingsBridge {

    /**
     * 检查网络是否已连接
     * 
     * @param context 应用程序上下文
     * @return NetworkUtils.isConnected的结果
     */
    public static boolean isAvailable(Context context) {

        return NetworkUtils.isConnected(context);
    }
}
