/*
 * Holds the in-app rating prompt settings: an enable flag and a list of integer triggers, loaded
 * from JSON once when the shared instance is built. loadConfig first parses the stream from
 * SettingsFacade, then falls back to the bundled asset of the same name if that produced no
 * triggers. Both sources pass through applyConfig, which writes the shared fields, and
 * parseTriggers. Parse and read failures are swallowed, so a failed load leaves enable at 0 and
 * the trigger list empty.
 */
package app.score.market;

import android.content.Context;
import android.content.res.AssetManager;

import app.common.util.AppInfoFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings2.SettingsFacade;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScoreConfig {
    /**
     * Set by applyConfig from "enable"; a missing key yields 0, which isEnabled treats as off.
     */
    public int enable;

    /**
     * Only the "trigger" key is ever written; getTriggers reads it back.
     */
    public final HashMap<String, List<Integer>> triggers = new HashMap<>();

    public static final ScoreConfig.Companion Companion = new ScoreConfig.Companion(null);

    /**
     * Reading this field initializes InstanceHolder, whose constructor call runs loadConfig, so
     * the first access does file I/O.
     */
    public static final ScoreConfig instance = ScoreConfig.InstanceHolder.INSTANCE.getInstance();

    public final boolean isEnabled() {
        return this.enable == 1;
    }

    public final void loadConfig() {
        InputStream input = null;
        try {
            Context context = AppInfoFacade.getApplication();
            input = SettingsFacade.openStream("app_market_score_config.json");
            if (input != null) {
                try {
                    String json = readStream(input);
                    // The bitmask 2 marks fallback as omitted, so this applies with fallback
                    // false.
                    applyConfig$default(this, new JSONObject(json), false, 2, null);
                } catch (Exception e) {
                    // ignored; the bundled asset is read below when no triggers were loaded
                } finally {
                    input.close();
                }
            }
            try {
                List<Integer> list = getTriggers();
                // The asset is read only when the first source set no triggers, whether it failed,
                // lacked "trigger" or held an empty array; its "enable" then replaces the earlier
                // value.
                if (list.isEmpty()) {
                    String json = readAsset("app_market_score_config.json", context);
                    applyConfig(new JSONObject(json), true);
                }

            } catch (Exception ignored) {}
        } catch (Throwable t) {
            // rethrown unchecked so that failures of close() still propagate
            throw sneakyThrow(t);
        }
    }

    public final void applyConfig(JSONObject config, boolean fallback) {
        this.enable = config.optInt("enable");
        JSONArray triggers = config.optJSONArray("trigger");
        // Without a "trigger" array the previous list is kept rather than cleared.
        if (triggers != null)
            this.triggers.put("trigger", parseTriggers(triggers));
    }

    public final List<Integer> parseTriggers(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        int length = array.length();
        if (length > 0) {
            int index = 0;
            while (true) {
                int next = index + 1;
                // optInt turns entries that are not numbers into 0, so [3, "x", 7] becomes [3, 0,
                // 7].
                list.add(array.optInt(index));
                if (next >= length)
                    break;
                else
                    index = next;
            }
        }
        return list;
    }

    public final List<Integer> getTriggers() {
        List<Integer> getEmptyList;

        // Returns the stored list itself, not a copy, or an immutable empty list when nothing was
        // loaded.
        List<Integer> list = this.triggers.get("trigger");

        if (list == null) {
            getEmptyList = CollectionsKt.emptyList();
        } else {
            getEmptyList = list;
        }
        return getEmptyList;
    }

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String line0;
        // Lines are joined with no separator and decoded with the platform default charset.
        while ((line0 = reader.readLine()) != null) {
            sb.append(line0);
        }
        String result = sb.toString();
        return result;
    }

    public final String readAsset(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();

        try {
            AssetManager assets = context.getAssets();
            InputStream inputStream = assets.open(fileName);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                while (true) {
                    String line0 = reader.readLine();
                    if (line0 == null) {
                        break;
                    } else {
                        sb.append(line0);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String result = sb.toString();
        return result;
    }

    public static void applyConfig$default(ScoreConfig self, JSONObject config, boolean fallback, int defaults, Object unused) {
        // Bit 2 set means the caller omitted fallback.
        if ((defaults & 2) != 0) {
            fallback = false;
        }
        self.applyConfig(config, fallback);
    }


    public static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        public static final ScoreConfig instance = new ScoreConfig(null);

        public final ScoreConfig getInstance() {
            return instance;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final ScoreConfig getInstance() {
            // Delegates to the same static instance that Companion users and Java callers share.
            return ScoreConfig.getInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final ScoreConfig getInstance() {
        return instance;
    }

    public ScoreConfig() {
        loadConfig();
    }

    public ScoreConfig(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Lets loadConfig rethrow any Throwable, checked or not, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
