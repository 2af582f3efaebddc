package org.lorvaria.ssplib.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

public class WebViews {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("");
    public static volatile String ua;

    public static String getUserAgent() {
        if (ua == null) {
            init();
        }
        return ua;
    }

    public static void init() {
        Context context = AppInfoFacade.getContext();
        if (Build.VERSION.SDK_INT >= 17) {
            ua = WebSettings.getDefaultUserAgent(context.getApplicationContext());
            return;
        }
        WebView web_view = new WebView(context.getApplicationContext());
        ua = web_view.getSettings().getUserAgentString();
        web_view.destroy();
    }
}
