package app.adblock.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.core.StringDecoder;
import app.device.util.FileUtils;

/**
 * Config file loader
 * Loads a JSON configuration, preferring the cached copy over the bundled asset.
 */
public class ConfigLoader {

    public static final String TAG = StringDecoder
            .decode("KR9VPkMvC008GwQpbRQ5BBJN");
    public static final String ASSET_CONFIG = StringDecoder.decode("");
    public static volatile JSONObject cacheConfigJson;

    public static String getConfigValueA(Context context) {
        JSONObject json = getJSONObject(context);
        return json != null ? json.optString(StringDecoder.decode("")) : "";
    }

    public static String getConfigValueB(Context context) {
        JSONObject json = getJSONObject(context);
        return json != null ? json.optString(StringDecoder.decode("")) : "";
    }

    public static String getConfigValueC(Context context) {
        JSONObject json = getJSONObject(context);
        return json != null ? json.optString(StringDecoder.decode("")) : "";
    }

    public static String getConfigValueD(Context context) {
        JSONObject json = getJSONObject(context);
        return json != null ? json.optString(StringDecoder.decode("")) : "";
    }

    public static boolean getConfigFlag(Context context) {
        JSONObject json = getJSONObject(context);
        return json != null && json.optBoolean(StringDecoder.decode(""));
    }

    public static synchronized JSONObject getJSONObject(Context context) {
        if (cacheConfigJson == null) {
            String result = getString(context);
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            try {
                cacheConfigJson = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cacheConfigJson;
    }

    public static String getString(Context context) {
        String result = null;
        try {
            result = FileUtils.readCachedText(context, ASSET_CONFIG);
        } catch (IllegalStateException e) {
            Log.v(TAG, StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(result)) {
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(ASSET_CONFIG);
                result = readStream(inputStream);
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    public static String readStream(InputStream inputStream) throws IOException {
        final StringBuilder sbd = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = br.readLine()) != null) {
            sbd.append(line);
        }
        try {
            br.close();
        } catch (IOException ignored) {
        }
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
        return sbd.toString();
    }
}
