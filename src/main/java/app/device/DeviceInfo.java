package app.device;

import android.content.Context;
import android.os.Build;

/** The user agent that the app's own requests send. */
public final class DeviceInfo {

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.isEmpty()) {
            agent = "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return agent;
    }
}
