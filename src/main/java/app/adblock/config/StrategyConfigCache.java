package app.adblock.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppInfoFacade;
import app.device.util.FileUtils;
import app.common.util.base.AppHolder;
import app.camera.core.StringDecoder;

/**
 * Loads per-placement counts from the cached config file, falling back to the bundled asset.
 */
@SuppressLint("LongLogTag")
public class StrategyConfigCache extends AppHolder {
    public static final String TAG = StringDecoder.decode("");
    public static final String CONFIG_FILE = StringDecoder.decode("");
    public static final String PREF_NAME = StringDecoder.decode("");
    public static final String KEY_SWITCH = StringDecoder.decode("");
    public static final String KEY_PLACEMENT = StringDecoder.decode("");
    public static final String KEY_WEIGHTS = StringDecoder.decode("");
    public ConcurrentHashMap<String, HashMap<String, Integer>> cache = new ConcurrentHashMap<String, HashMap<String, Integer>>();
    public static StrategyConfigCache instance;
    public Context context;

    public StrategyConfigCache(Context context) {
        super(context, PREF_NAME);
        this.context = context;
        init();
    }

    public static void subscribe(@NonNull AppInfoFacade.CloudFileListener listener) {
        AppInfoFacade.subscribeCloudFiles(listener, PREF_NAME);
    }

    public static StrategyConfigCache getInstance(Context context) {
        if (instance == null) {
            synchronized (StrategyConfigCache.class) {
                if (instance == null) {
                    instance = new StrategyConfigCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return getInt(KEY_SWITCH, 0) == 1;
    }

    public final void parseConfig() {
        String configText = getConfigText();
        if (TextUtils.isEmpty(configText)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(configText);
            if (jsonArray.length() == 0) {
                return;
            }

            cache.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (!item.has(KEY_PLACEMENT)) {
                    continue;
                }

                String placementID = item.getString(KEY_PLACEMENT);
                if (TextUtils.isEmpty(placementID) || !item.has(KEY_WEIGHTS)) {
                    continue;
                }

                HashMap<String, Integer> weightHashMap = new HashMap<>();
                JSONObject weightsObj = item.getJSONObject(KEY_WEIGHTS);
                Iterator<String> keys = weightsObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    weightHashMap.put(key, weightsObj.getInt(key));
                }

                if (weightHashMap.size() > 0) {
                    cache.put(placementID, weightHashMap);
                }
            }
        } catch (JSONException e) {
        }
    }

    public void init() {
        if (isEnabled()) {
            parseConfig();
        }
    }

    public String getConfigText() {
        return loadConfigText(context);
    }

    public int getCount(String placementID, String action) {
        if (!isEnabled() || TextUtils.isEmpty(placementID) || TextUtils.isEmpty(action)) {
            return 0;
        }

        HashMap<String, Integer> countHashMap;
        if (cache == null || cache.size() <= 0 || cache.get(placementID) == null) {
            return 0;
        } else {
            countHashMap = cache.get(placementID);
            if (countHashMap.get(action) != null) {
                return countHashMap.get(action);
            }
        }
        return 0;
    }

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        try {
            reader.close();
        } catch (IOException ignored) {
        }

        try {
            inputStream.close();
        } catch (IOException ignored) {
        }

        return sb.toString();
    }

    public final String loadConfigText(final Context context) {
        String configText = null;
        try {
            configText = FileUtils.readCachedFile(context, CONFIG_FILE);
        } catch (IllegalStateException e) {
            Log.v(TAG, StringDecoder.decode(""));
        }

        // Fall back to the bundled asset
        if (TextUtils.isEmpty(configText)) {
            try {
                InputStream is = context.getAssets().open(CONFIG_FILE);
                configText = readStream(is);
            } catch (IOException e) {
            }
        }

        return configText;
    }
}
