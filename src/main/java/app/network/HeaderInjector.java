package app.network;

import android.content.Context;

import java.util.Map;

import app.common.util.DeviceInfoBuilder;
import okhttp3.Request;

/**
 * Utility for adding device headers to OkHttp requests.
 */
public class HeaderInjector {

    /**
     * Adds all device headers to an OkHttp request builder.
     *
     * @param context The application context.
     * @param builder The OkHttp request builder.
     */
    public static void addHeaders(Context context, Request.Builder builder) {
        Map<String, String> headers = DeviceInfoBuilder.getHeaders(context);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
    }
}
