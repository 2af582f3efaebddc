package app.registry.callback.common;

import org.json.JSONObject;

public interface RecordJsonFiller {
    void accept(JSONObject jsonObject);
}
