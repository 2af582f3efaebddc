package app.webview.ext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import app.camera.core.StringDecoder;

public class SettingsWebView extends CompatWebView {

    public SettingsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySettings(context);
    }

    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.loadUrl(url);
    }

    public void setWebViewFileAccess(boolean allow) {
        getSettings().setAllowFileAccess(allow);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public final void applySettings(Context context) {
        WebSettings settings = getSettings();
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception ignored) {}

        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setSaveFormData(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);

        // Zoom controls are hidden when either system feature is present
        final PackageManager pm = context.getPackageManager();
        final boolean noZoom = pm.hasSystemFeature(StringDecoder.decode(""))
                || pm.hasSystemFeature(StringDecoder.decode(""));
        settings.setDisplayZoomControls(!noZoom);
        
    	setVerticalScrollBarEnabled(true);
    	setVerticalScrollbarOverlay(true);
    	setHorizontalScrollBarEnabled(false);
    	setHorizontalScrollbarOverlay(false);
    	setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    	
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        
        try {
            settings.setAppCachePath(context.getCacheDir().toString());
            if(Build.VERSION.SDK_INT < 17)
            settings.setEnableSmoothTransition(true);
            if (Build.VERSION.SDK_INT < 19) {
                settings.setDatabasePath(context.getCacheDir() + StringDecoder.decode("")); // API 18以及以下
            }
        } catch (Exception ignored) {}
        
        try {
        if (Build.VERSION.SDK_INT > 16) {
            // 解决部分视频自动开始播放的问题
            settings.setMediaPlaybackRequiresUserGesture(true);
          }
        } catch (Throwable ignored) {}  
        
        settings.setAppCacheEnabled(true);
        settings.setGeolocationDatabasePath(context.getFilesDir().toString());

        // 安全加固：禁用 file:// 文件访问，防止 WebView 读取本地文件
        // 不影响 WebView 加载远程 URL 的正常功能。
        settings.setAllowFileAccess(false);

        settings.setSupportZoom(true);
        settings.setAllowContentAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        settings.setDefaultTextEncodingName(StringDecoder.decode(""));

        if (Build.VERSION.SDK_INT >= 16) {
            // 安全加固：即使 allowFileAccess 被意外或恶意启用，也禁止 file:// URL 跨源访问
            // allowFileAccessFromFileURLs 防止 file:// 页面通过 <script> 读取其他 file:// 资源
            // allowUniversalAccessFromFileURLs 防止 file:// 页面向任意地址发起跨源请求（包括 http://）
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setSupportMultipleWindows(false);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception ignored) {}

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            }
        } catch (Exception ignored) {}
    }
}
