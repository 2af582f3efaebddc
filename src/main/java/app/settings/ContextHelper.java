package app.settings;

import android.content.Context;
import app.device.util.StringUtil;
import app.netinfo.NetworkUtils;
import app.camera.core.StringDecoder;

public class ContextHelper {
    public static String buildKey(Context context) {
        return StringUtil.encode(StringDecoder.decode("") + System.currentTimeMillis());
    }

    /** The app's build number (its version code). */
    public static int getBuildCode(Context context) {
        return app.common.util.AppInfoFacade.getVersionCode();
    }

    public static int networkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
