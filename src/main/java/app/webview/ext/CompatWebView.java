package app.webview.ext;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import java.lang.reflect.Method;

import app.browser.util.BrowserUtils;
import app.camera.core.StringDecoder;

public class CompatWebView extends WebView {

    public CompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        if (Build.VERSION.SDK_INT == 15 && getSettings() == null)
            return false;
        return super.isPrivateBrowsingEnabled();
    }

    // Calls a WebView method taking a single String argument through reflection
    public final void invokeStringMethod(final String methodName, final String param) {
        try {
            final Method method = WebView.class.getDeclaredMethod(methodName, String.class);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(this, param);
            }
        } catch (Exception ignored) {}
    }

    public final boolean applyLegacyFlags() {
        try {
            if ((Build.VERSION.SDK_INT >= 11) && (Build.VERSION.SDK_INT < 17)) {
                invokeStringMethod(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                );
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    // On API 17, invokes a hidden AccessibilityManager method with 0 while accessibility is enabled
    public final void applyAccessibilityFix() {
        if (Build.VERSION.SDK_INT == 17) {
            final Context context = getContext();
            if (context != null) {
                try {
                    AccessibilityManager manager = (AccessibilityManager) context.getSystemService(StringDecoder.decode(""));
                    if (!manager.isEnabled()) return;
                    Class<?> clazz = manager.getClass();
                    Method method = clazz.getDeclaredMethod(StringDecoder.decode(""), int.class);
                    method.setAccessible(true);
                    method.invoke(manager, 0);
                } catch (Exception e) {}
            }
        }
    }

    public final void initWebView() {
        applyLegacyFlags();
        try {
            BrowserUtils.fixUserAgent(getSettings());
        } catch (final Throwable ignored) {}
        applyAccessibilityFix();
    }
}
