package app.device.util;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.camera.core.StringDecoder;

/**
 * @desc Ad id fetcher. Get via {@link AdIdProvider#fetchAdInfo(Context)}.
 */
public class AdIdProvider {
    public String adId = null;
    public boolean limitAdTracking = false;

    /**
     * Get ad info.
     *
     * @return {@code true} if the ad info is available.
     */
    public boolean fetchAdInfo(final Context context) {
        if (TextUtils.isEmpty(adId)) {
            try {
                Class<?> cls = Class.forName(StringDecoder.decode(""));
                Object infoObj = cls.getMethod(StringDecoder.decode(""), Context.class).invoke(null, context);
                Class<?> infoCls = Class.forName(StringDecoder.decode(""));
                Method getId = infoCls.getMethod(StringDecoder.decode(""));
                Method isLimit = infoCls.getMethod(StringDecoder.decode(""));
                adId = (String)getId.invoke(infoObj);
                limitAdTracking = (Boolean)isLimit.invoke(infoObj);
                return true;
            } catch (Exception ignored) {
                adId = "";
            }
            return false;
        }
        return true;
    }

}
