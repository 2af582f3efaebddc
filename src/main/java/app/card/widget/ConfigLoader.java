package app.card.widget;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import app.settings2.SettingsFacade;

import app.camera.core.StringDecoder;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92eu935u945u915_2;
import u930u945u947.u92eu92eu92e.u92eu92eu92eu947u930_2;
import u930u945u947.u92eu92eu92e.u92fu915u948_2;

public final class ConfigLoader {
    public static final Companion Companion = new Companion(null);
    public static final ConfigLoader sharedInstance = Holder.INSTANCE.getLoaded();
    public FilterGroup filterGroup;

    public final FilterGroup getFilterGroup() {
        return this.filterGroup;
    }

    public ConfigLoader() {
        loadConfig();
    }

    public ConfigLoader(u92eu935u945u915_2 marker) {
        this();
    }

    public static final ConfigLoader getSharedInstance() {
        return sharedInstance;
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final ConfigLoader loaded = new ConfigLoader(null);

        public final ConfigLoader getLoaded() {
            return loaded;
        }
    }

    public final void loadConfig() {
        try {
            InputStream inputData;
            CameraApp.Companion.initialize();
            SettingsFacade sp;
            sp = SettingsFacade.instance;
            inputData = sp.getString(StringDecoder.decode(""));
            if (inputData != null) {
                try {
                    parseConfig(new JSONObject(readStream(inputData)));
                } catch (Exception e) {
                    inputData.close();
                    return;
                } catch (Throwable e) {
                    inputData.close();
                    throw e;
                }
                inputData.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void parseConfig(JSONObject json) {
        float aspectWidth2 = (float) json.optDouble(StringDecoder.decode(""));
        String str = StringDecoder.decode("");
        float aspectHeight2 = (float) json.optDouble(str);
        String str2 = StringDecoder.decode("");
        int cornerRadius2 = (int) json.optInt(str2);
        String str3 = StringDecoder.decode("");
        int coverVersion2 = (int) json.optInt(str3);
        String str4 = StringDecoder.decode("");
        String coverEventId2 = json.optString(str4);
        u930u935_2.वमय(coverEventId2, StringDecoder.decode(""));
        String str5 = StringDecoder.decode("");
        String coverEventLabel2 = json.optString(str5);
        u930u935_2.वमय(coverEventLabel2, StringDecoder.decode(""));
        String str6 = StringDecoder.decode("");
        String titleTextSize2 = json.optString(str6);
        u930u935_2.वमय(titleTextSize2, StringDecoder.decode(""));
        int isTabsShowCover2 = json.optInt(StringDecoder.decode(""));
        String filterPreviewEventId2 = json.optString(StringDecoder.decode(""));
        u930u935_2.वमय(filterPreviewEventId2, StringDecoder.decode(""));
        String str7 = StringDecoder.decode("");
        String filterPreviewEventLabel2 = json.optString(str7);
        u930u935_2.वमय(filterPreviewEventLabel2, StringDecoder.decode(""));
        this.filterGroup = new FilterGroup(aspectWidth2, aspectHeight2, cornerRadius2, coverVersion2, coverEventId2, coverEventLabel2, titleTextSize2, isTabsShowCover2, filterPreviewEventId2, filterPreviewEventLabel2);
    }

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb;
        sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        while (reader.ready()) {
            sb.append(reader.readLine());
        }
        String it = sb.toString();
        u930u935_2.वमय(it, StringDecoder.decode(""));
        return it;
    }

    public final void reloadIfValid(String response) {
        u930u935_2.वमे(response, StringDecoder.decode(""));
        if (!u92fu915u948_2.मममेर(response) && u92eu92eu92eu947u930_2.ममाॅावेव(response, StringDecoder.decode(""), false, 2, (Object) null)) {
            loadConfig();
        }
    }

    // Throws the given throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(u92eu935u945u915_2 marker) {
            this();
        }

        public final ConfigLoader getInstance() {
            return ConfigLoader.sharedInstance;
        }
    }
}
