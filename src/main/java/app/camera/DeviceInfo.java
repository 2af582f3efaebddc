/*
 * Fills a JSON object with device and app identification fields: fillInfo reads the application
 * context, client and channel ids, version code, model, locale and time zone offset, and puts each
 * under a fixed key.
 */
package app.camera;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.common.util.AppInfoFacade;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import base.device.core.ClientIds;
import app.device.util.PackageStatusCache;

public class DeviceInfo {
    public static String getLocaleString() {
        final Locale locale = DateLocale.getLocale();
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        // With no country, only the language is returned, e.g. "en" rather than "en_US".
        if (TextUtils.isEmpty(country)) {
            return lang;
        }

        return lang + '_' + country;
    }

    public static void fillInfo(JSONObject jobj) throws JSONException {
        Context context = AppInfoFacade.getApplication();
        String packageName = context.getPackageName();

        // A null id becomes an empty string, so the key is still present.
        jobj.put("clientId", ClientIds.getClientId(context) != null ? ClientIds.getClientId(context) : "");
        jobj.put("pid", "35481");
        jobj.put("channelId",  ClientIds.getChannelId(context) != null ? ClientIds.getChannelId(context) : "");
        jobj.put("versionCode", PackageStatusCache.getVersionCode(context, packageName));
        jobj.put("versionName", "1.0.0.101.1002");
        jobj.put("model", Build.MODEL);
        jobj.put("locale", getLocaleString() != null ? getLocaleString() : "");
        jobj.put("packageName", packageName);
        // The raw offset is in milliseconds and ignores daylight saving, e.g. 3600000 for UTC+1.
        jobj.put("localZone", TimeZone.getDefault().getRawOffset());
    }
}
