package app.settings;

import android.content.Context;
import app.device.util.StringUtil;
import app.netinfo.NetworkUtils;
import app.camera.core.StringDecoder;

public class ContextHelper {
    public static String buildKey(Context context) {
        return StringUtil.encode(StringDecoder.decode("") + System.currentTimeMillis());
    }

    public static int networkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
