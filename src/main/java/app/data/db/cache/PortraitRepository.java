package app.data.db.cache;

import android.content.Context;
import android.content.res.AssetManager;

import app.common.util.AppInfoFacade;
import com.bramerel.edit.free.view.marquee.MarqueeView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings2.SettingsFacade;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PortraitRepository {
    public final HashMap<String, List<String>> stringListMap;
    public HashMap<String, List<MarqueeView.MarqueeItem>> marqueeListMap;

    public static final PortraitRepository.Companion Companion = new PortraitRepository.Companion((DefaultConstructorMarker)null);
    public static final PortraitRepository instance;

    public static final PortraitRepository getInstance() {
        return instance;
    }

    public final String readAsset(String assetName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(assetName)))) {

            String line;
            while((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    public final List<MarqueeView.MarqueeItem> getMarqueeItems() {
        List<MarqueeView.MarqueeItem> items = this.marqueeListMap.get(StringDecoder.decode(""));
        if (items == null) {
            items = Collections.emptyList();
        }

        return items;
    }

    public final List<String> getStrings() {
        List<String> strings = this.stringListMap.get(StringDecoder.decode(""));
        if (strings == null) {
            strings = Collections.emptyList();
        }

        return strings;
    }

    public final void parseJson(JSONObject jsonObject) {
        JSONArray strings = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (strings != null) {
            this.stringListMap.put(StringDecoder.decode(""), this.parseStrings(strings));
        }

        JSONArray marqueeArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (marqueeArray != null) {
            this.marqueeListMap.put(StringDecoder.decode(""), this.parseMarqueeItems(marqueeArray));
        }

    }

    public final List<String> parseStrings(JSONArray jArray) {
        try {
            List<String> result = new ArrayList<>();
            int size = jArray.length();
            if (size > 0) {
                int index = 0;

                while(true) {
                    Object o = jArray.get(index);
                    if (o != null) {
                        result.add((String)o);
                    }

                    index++;
                    if (index >= size) {
                        break;
                    }
                }
            }

            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final List<MarqueeView.MarqueeItem> parseMarqueeItems(JSONArray jArray) {
        try {
            List<MarqueeView.MarqueeItem> result = new ArrayList<>();
            int size = jArray.length();
            if (size > 0) {
                int index = 0;

                while(true) {
                    String jsonObject = jArray.get(index).toString();
                    JSONObject marqueeItemJson = new JSONObject(jsonObject);
                    String title = marqueeItemJson.optString(StringDecoder.decode(""));
                    String imgUrl = marqueeItemJson.optString(StringDecoder.decode(""));
                    result.add(new MarqueeView.MarqueeItem(title,imgUrl));
                    index++;
                    if (index >= size) {
                        break;
                    }
                }
            }

            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final String readStream(InputStream iStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(iStream));

        String line;
        while((line = reader.readLine()) != null) {
            builder.append(line);
        }

        return builder.toString();

    }

    public final void load() {
        try {
            if (this.getStrings().isEmpty() || this.getMarqueeItems().isEmpty()) {
                Context context = AppInfoFacade.getApplication();
                InputStream input = SettingsFacade.INSTANCE.openStream(StringDecoder.decode(""));

                try {
                    if (input != null) {
                        String json = this.readStream(input);
                        JSONObject jsonObject = new JSONObject(json);
                        this.parseJson(jsonObject);
                    }
                } catch (Exception e) {
                    // Unreadable data: the bundled asset below is used instead.
                } finally {
                    if (input != null) {
                        input.close();
                    }

                }

                try {
                    if (this.getStrings().isEmpty() || this.getMarqueeItems().isEmpty()) {
                        String json = this.readAsset(StringDecoder.decode(""),context);
                        JSONObject jsonObject = new JSONObject(json);
                        this.parseJson(jsonObject);
                    }
                } catch (Exception e) {
                    // Lists stay empty when the asset cannot be parsed.
                }

            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public PortraitRepository() {
        super();
        this.stringListMap = new HashMap();
        this.marqueeListMap = new HashMap();
    }

    public PortraitRepository(DefaultConstructorMarker marker) {
        this();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Instances holder = Instances.INSTANCE;
        instance = holder.getPortraitRepository();
    }

    public static final class Instances {
        public static final Instances INSTANCE;
        public static final PortraitRepository portraitRepository;

        public final PortraitRepository getPortraitRepository() {
            return portraitRepository;
        }

        static {
            Instances holder = new Instances();
            INSTANCE = holder;
            portraitRepository = new PortraitRepository((DefaultConstructorMarker)null);
        }
    }

    public static final class Companion {
        public final PortraitRepository getInstance() {
            return PortraitRepository.getInstance();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
