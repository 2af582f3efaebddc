package app.face.effect.module.config.fusion.tricks.model2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings2.SettingsFacade;

import app.common.util.AppInfoFacade;

import app.tricks.model.TricksItem;

public final class FusionConfigLoader {
    public MagicFusionConfig config;

    public final void load() {
        try {
            AppInfoFacade.getContext();
            SettingsFacade.SettingsImpl settings = SettingsFacade.INSTANCE;
            InputStream input = settings.openStream("magic_fusion.json");
            if (input != null) {
                try {
                    InputStream stream = input;
                    String json = readStream(stream);
                    this.config = parse(new JSONObject(json));
                } catch (Exception e) {
                    // an unreadable or malformed asset leaves the config unset
                } finally {
                    if (input != null) {
                        input.close();
                    }
                }
            }
        } catch (Throwable t) {
            // rethrows checked exceptions without declaring them
            throw sneakyThrow(t);
        }
    }

    public final MagicFusionConfig parse(JSONObject o) {
        String id = o.optString("id");
        if (id == null || id.length() == 0) return null;
        List<TricksItem> data = new ArrayList<>();
        JSONArray array = o.optJSONArray("data");
        if (array == null) return null;
        int i = 0;
        JSONArray json = array;
        int size = json.length();
        if (0 < size) {
            do {
                int index = i;
                i++;
                JSONObject item = json.optJSONObject(index);
                if (item != null) {
                    JSONObject f = item;
                    data.add(new TricksItem(f.optString("id"), f.optString("title"), f.optString("icon"), null, null, null, null, f.optString("origin_icon"), 120, null));
                }
            } while (i < size);
        }
        if (data.isEmpty()) return null;
        return new MagicFusionConfig(id, data);
    }

    public final String readStream(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStream stream2 = stream;
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream2));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        String readStream = sb.toString();
        return readStream;
    }

    public final MagicFusionConfig getConfig() {
        return this.config;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
