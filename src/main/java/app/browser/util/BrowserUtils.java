package app.browser.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebStorage;

import java.io.File;
import java.util.Locale;

import app.camera.core.StringDecoder;
import app.device.util.PackageStatusCache;

public class BrowserUtils {

    /**
     * 使用浏览器打开网址
     *
     * @param context     应用上下文
     * @param urlString   要打开的网址
     * @param packageName 要打开此网址的浏览器包名(可为空)
     */
    public static boolean startViewIntent(Context context, final String urlString, final String packageName) {
        try {
            // 启动Intent
            Intent it = new Intent(StringDecoder.decode(""));
            it.setData(Uri.parse(urlString));
            if (!TextUtils.isEmpty(packageName)) {
                it.setPackage(packageName);
            }
            // 从非Activity启动需要设置NEW_TASK标记
            if (!(context instanceof Activity)) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(it);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 清除网络缓存
     *
     * @param context 应用上下文
     */
    public static void clearWebCache(Context context) {
        // 清空网站图标
        try {
            WebIconDatabase.getInstance().removeAllIcons();
        } catch (Exception e) {}
        // 清空本地存储
        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {}
        // 清空缓存文件
        try {
            File cacheDir = context.getCacheDir();
            File parent = null;
            if (cacheDir != null && cacheDir.exists()) {
                parent = cacheDir.getParentFile();
                deleteRecursively(cacheDir.getAbsolutePath());
            }
            if (parent != null && parent.exists()) {
                File subDir = new File(parent, StringDecoder.decode(""));
                if (subDir.exists()) {
                    File innerDir = new File(subDir, StringDecoder.decode(""));
                    if (innerDir.exists()) {
                        deleteRecursively(innerDir.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * 在 API 15 的部分机型上手动设置 User-Agent
     *
     * @param settings WebSettings
     */
    public static void fixUserAgent(WebSettings settings) {
        if ((Build.VERSION.SDK_INT == 15)) {
            if (Build.MODEL.contains(StringDecoder.decode(""))) {
                String userAgent = StringDecoder.decode("") + Build.VERSION.RELEASE
                        + StringDecoder.decode("") + Locale.getDefault().getLanguage() + StringDecoder.decode("")
                        + StringDecoder.decode("");
                settings.setUserAgentString(userAgent);
            }
        }
    }

    /**
     * 递归删除文件
     *
     * @param filePath 文件路径
     */
    public static void deleteRecursively(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;

        File fileOrDirectory = new File(filePath);
        if (!fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child.getAbsolutePath());
            }
        }
        if (!fileOrDirectory.isDirectory()) {
            fileOrDirectory.delete();
        } else {
            File list[] = fileOrDirectory.listFiles();
            int len = list.length;
        }
    }

    /**
     * 尝试使用指定的浏览器打开网址,不成功则使用默认应用
     *
     * @param context 应用上下文
     * @param url     要打开的网址
     * @param pkgName 要打开此网址的浏览器包名
     */
    public static boolean openWithFallback(Context context, final String url,
                                           final String pkgName) {
        boolean result = false;
        if (PackageStatusCache.isInstalled(context, pkgName)) {
            result = startViewIntent(context, url, pkgName);
        }
        if (!result) {
            result = startViewIntent(context, url, "");
        }
        return result;
    }
}
