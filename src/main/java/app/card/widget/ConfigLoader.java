package app.card.widget;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import app.settings2.SettingsFacade;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConfigLoader {
    public static final Companion Companion = new Companion(null);
    public static final ConfigLoader sharedInstance = Holder.INSTANCE.getLoaded();
    public CardDisplayConfig filterGroup;

    public final CardDisplayConfig getFilterGroup() {
        return this.filterGroup;
    }

    public ConfigLoader() {
        loadConfig();
    }

    public ConfigLoader(DefaultConstructorMarker marker) {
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
            SettingsFacade.SettingsImpl sp;
            sp = SettingsFacade.INSTANCE;
            inputData = sp.openStream(StringDecoder.decode(""));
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
        int cornerRadius2 = json.optInt(str2);
        String str3 = StringDecoder.decode("");
        int coverVersion2 = json.optInt(str3);
        String str4 = StringDecoder.decode("");
        String coverEventId2 = json.optString(str4);
        Intrinsics.checkNotNullExpressionValue(coverEventId2, StringDecoder.decode(""));
        String str5 = StringDecoder.decode("");
        String coverEventLabel2 = json.optString(str5);
        Intrinsics.checkNotNullExpressionValue(coverEventLabel2, StringDecoder.decode(""));
        String str6 = StringDecoder.decode("");
        String titleTextSize2 = json.optString(str6);
        Intrinsics.checkNotNullExpressionValue(titleTextSize2, StringDecoder.decode(""));
        int isTabsShowCover2 = json.optInt(StringDecoder.decode(""));
        String filterPreviewEventId2 = json.optString(StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(filterPreviewEventId2, StringDecoder.decode(""));
        String str7 = StringDecoder.decode("");
        String filterPreviewEventLabel2 = json.optString(str7);
        Intrinsics.checkNotNullExpressionValue(filterPreviewEventLabel2, StringDecoder.decode(""));
        this.filterGroup = new CardDisplayConfig(aspectWidth2, aspectHeight2, cornerRadius2, coverVersion2, coverEventId2, coverEventLabel2, titleTextSize2, isTabsShowCover2, filterPreviewEventId2, filterPreviewEventLabel2);
    }

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb;
        sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        String it = sb.toString();
        Intrinsics.checkNotNullExpressionValue(it, StringDecoder.decode(""));
        return it;
    }

    public final void reloadIfValid(String response) {
        Intrinsics.checkNotNullParameter(response, StringDecoder.decode(""));
        if (!StringsKt.isBlank(response) && StringsKt.contains(response, StringDecoder.decode(""), false)) {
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

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ConfigLoader getInstance() {
            return ConfigLoader.sharedInstance;
        }
    }
}
