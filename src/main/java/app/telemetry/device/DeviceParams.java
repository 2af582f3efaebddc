package app.telemetry.device;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.common.util.AppInfoFacade;
import app.callback.EventBus;
import app.camera.core.StringDecoder;
import app.net.util2.LocaleUtil;

public class DeviceParams {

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

    public static String encode(Map<String, String> params, String charset) {
        try {
            final StringBuilder builder = new StringBuilder();
            final Set<Map.Entry<String, String>> entries = params.entrySet();
            for (final Map.Entry<String, String> entry : entries) {
                if (entry.getValue() == null) {
                    continue;
                }
                builder.append(URLEncoder.encode(entry.getKey(), charset));
                builder.append('=');
                builder.append(URLEncoder.encode(entry.getValue(), charset));
                builder.append(';');
            }
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(StringDecoder.decode("") + charset, e);
        }
    }

    public static String build() {
        final HashMap<String, String> map = new HashMap<>();

        final EventBus eventBus = EventBus.getInstance();
        final long sequence = eventBus.getSequence();
        final String sequenceStr = String.valueOf(sequence);
        map.put(StringDecoder.decode(""), sequenceStr);

        final String versionName = AppInfoFacade.getVersionName2();
        map.put(StringDecoder.decode(""), versionName);

        final String channel = String.valueOf(1);
        map.put(StringDecoder.decode(""), channel);

        final Locale locale = LocaleUtil.get();
        if (locale != null) {
            final String language = locale.toString();
            map.put(StringDecoder.decode(""), language);
        }

        final String manufacturer = Build.MANUFACTURER;
        map.put(StringDecoder.decode(""), manufacturer);

        final String model = Build.MODEL;
        map.put(StringDecoder.decode(""), model);

        final int sdkInt = Build.VERSION.SDK_INT;
        map.put(StringDecoder.decode(""), String.valueOf(sdkInt));

        final String code = String.valueOf(228);
        map.put(StringDecoder.decode(""), code);

        final String params = encode(map, StringDecoder.decode(""));
        if (params != null) {
            return filterPrintable(params);
        }

        return null;
    }

}
