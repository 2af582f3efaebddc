/*
 * Holds the male and female name lists used by face features, loaded once per process into the
 * shared instance. The constructor runs loadConfig: the settings copy of face_value_config.json
 * fills loadedValues, and only if either list is still empty is the bundled asset of the same name
 * parsed into defaultValues. The getters prefer the loaded list, fall back to the default, then to
 * an empty list. reloadConfig repeats the load when a changed file name matches.
 */
package app.camera.page;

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
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 配置文件
 */
public final class FaceValueConfig {

    /**
     * 单例
     */
    public static final Companion Companion = new Companion();
    /**
     * Built through SharedHolder, so Companion.getShared and getShared return this same object.
     */
    public static final FaceValueConfig shared = SharedHolder.INSTANCE.getConfig();

    /**
     * Lists from the settings file, keyed "male" and "female".
     */
    public final HashMap<String, List<String>> loadedValues = new HashMap<>();
    /**
     * Lists from the bundled asset, consulted only when the matching loaded list is empty or
     * missing.
     */
    public final HashMap<String, List<String>> defaultValues = new HashMap<>();

    public FaceValueConfig() {
        loadConfig();
    }

    public static final FaceValueConfig getShared() {
        return shared;
    }

    /**
     * For example, a loaded female list of [] falls through to the default list, and with no
     * default either the result is an empty list.
     */
    public final List<String> getFemaleNames() {
        List<String> female = loadedValues.get("female");
        if (female == null) female = CollectionsKt.emptyList();
        if (!female.isEmpty()) return female;
        female = defaultValues.get("female");
        if (female == null) female = CollectionsKt.emptyList();
        return female;
    }

    public final List<String> getMaleNames() {
        List<String> male = loadedValues.get("male");
        if (male == null) male = CollectionsKt.emptyList();
        if (!male.isEmpty()) return male;
        male = defaultValues.get("male");
        if (male == null) male = CollectionsKt.emptyList();
        return male;
    }

    // 读取配置文件到String
    public final String readAssetText(String fileName, Context context) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // Lines are joined without separators, which is harmless for JSON. A missing asset is
        // logged and yields "", which then fails to parse inside loadConfig's catch.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            while (true) {
                String line = bf.readLine();
                if (line == null) break; stringBuilder.append(line);
            } }
        catch (IOException e) {
            e.printStackTrace();
        } String s = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(s, "stringBuilder.toString()");
        return s;
    }

    /**
     * Converts each element with optString, keeping order; an empty array gives an empty list.
     */
    public final List<String> parseStringArray(JSONArray array) {
        ArrayList list = new ArrayList();
        int next = 0;
        int length = array.length();
        if (length > 0) {
            do {
                int index = next++;
                list.add(array.optString(index));
            } while (next < length);
        }
        return (List<String>) list;
    }

    /**
     * Entries are replaced only for keys present in the new JSON, so a reload that lacks "male"
     * keeps the earlier male list.
     */
    public final void loadConfig() {
        Context context = AppInfoFacade.getApplication();

        InputStream inputStream = SettingsFacade.INSTANCE.openStream("face_value_config.json");
        try {
            if (inputStream != null) {
                try {
                    String json = readStream(inputStream);
                    JSONObject jsonObject = new JSONObject(json);
                    // Parse and read errors here are swallowed so that the asset fallback below
                    // still gets a chance.
                    parseConfig(jsonObject, false);
                } catch (Exception e) {
                } finally {
                    if (inputStream != null) inputStream.close();
                }
            }

            try {
                // The check goes through the getters, which already fall back to defaults, so once
                // the defaults fill both lists the asset is not parsed again on reload.
                if (this.getMaleNames().isEmpty() || this.getFemaleNames().isEmpty()) {
                    String json = readAssetText("face_value_config.json", context);
                    JSONObject jsonObject = new JSONObject(json);
                    parseConfig(jsonObject, true);
                }
            } catch (Exception e) {}
        } catch (Throwable e) {
            // Rethrows failures from closing the stream unchanged, without wrapping them in
            // another exception.
            throw sneakyThrow(e);
        }
    }

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bf.readLine()) != null) stringBuilder.append(line);
        String s = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(s, "sb.toString()");
        return s;
    }

    public final void reloadConfig(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // The case-sensitive substring match means a path such as a directory plus
        // face_value_config.json triggers a reload; blank names never do.
        if (!StringsKt.isBlank(fileName) && StringsKt.contains(fileName, "face_value_config.json", false)) loadConfig();
    }

    /**
     * isDefault chooses the target map; a key that is absent or not an array leaves that map's
     * entry untouched.
     */
    public final void parseConfig(JSONObject json, boolean isDefault) {
        JSONArray malesJson = json.optJSONArray("male");
        if (malesJson != null) {
            if (isDefault) {
                defaultValues.put("male", parseStringArray(malesJson));
            } else {
                loadedValues.put("male", parseStringArray(malesJson));
            }
        }
        JSONArray femalesJson = json.optJSONArray("female");
        if (femalesJson != null) {
            if (isDefault) {
                defaultValues.put("female", parseStringArray(femalesJson));
            } else {
                loadedValues.put("female", parseStringArray(femalesJson));
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public final FaceValueConfig getShared() {
            return FaceValueConfig.getShared();
        }
    }

    public static final class SharedHolder {
        public static final SharedHolder INSTANCE = new SharedHolder();
        /**
         * Constructing this instance runs loadConfig, so the first access to the shared config
         * performs the file reads.
         */
        public static final FaceValueConfig config = new FaceValueConfig();

        public final FaceValueConfig getConfig() {
            return config;
        }
    }
}
