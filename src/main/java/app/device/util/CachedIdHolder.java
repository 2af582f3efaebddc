package app.device.util;

import android.text.TextUtils;

public class CachedIdHolder {

    public static String cachedId = "";

    public static String getCachedId() {

        String loaded;

        if (TextUtils.isEmpty(cachedId)) {

            loaded = DeviceChecks.loadValue();

            cachedId = loaded;

            if (TextUtils.isEmpty(loaded)) {
                return cachedId;
            }

            return cachedId;
        }

        return cachedId;
    }
}
