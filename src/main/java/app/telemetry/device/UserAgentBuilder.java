package app.telemetry.device;

import android.os.Build;

import java.util.Locale;

import app.camera.core.StringDecoder;
import app.ad.util.DisplayUtils;

/**
 * 构造用户代理的工具类
 */
public class UserAgentBuilder {

    public static String userAgent;

    public static String filterPrintable(String text) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c >= 32 && c <= 126) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * 获取用户代理
     */
    public static synchronized String get() {
        if (userAgent != null) {
            return userAgent;
        }

        final StringBuilder builder = new StringBuilder(StringDecoder.decode(""));

        String version = Build.VERSION.RELEASE;
        if (version.length() > 0) {
            builder.append(version);
        } else {
            builder.append(StringDecoder.decode(""));
        }

        builder.append(StringDecoder.decode(""));

        final Locale locale = DisplayUtils.getDefaultLocale();
        builder.append(locale.toString());

        builder.append(StringDecoder.decode(""));

        final String model = Build.MODEL;
        if (model.length() > 0) {
            builder.append(model);
        }

        builder.append(StringDecoder.decode(""))
                .append(Build.ID)
                .append(StringDecoder.decode(""));

        return (userAgent = filterPrintable(builder.toString()));
    }

}
