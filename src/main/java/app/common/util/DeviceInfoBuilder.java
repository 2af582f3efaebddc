/*
 * Collects the package name, version code, channel, SDK level and device model into one map of
 * header name to value. The caller gets the pairs back in that insertion order.
 */
package app.common.util;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/** The device and app facts sent as headers with the app's own HTTP requests. */
public final class DeviceInfoBuilder {
    private DeviceInfoBuilder() {
    }

    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("pkg", context.getPackageName());
        headers.put("ver", String.valueOf(AppInfoFacade.getVersionCode()));
        headers.put("channel", String.valueOf(AppInfoFacade.getChannel()));
        headers.put("os", String.valueOf(Build.VERSION.SDK_INT));
        // String.valueOf writes a null model as the text "null" instead of throwing.
        headers.put("model", String.valueOf(Build.MODEL));
        return headers;
    }
}
