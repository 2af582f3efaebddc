package app.registry.callback.common;

import org.json.JSONObject;

public interface AdapterMap {
    void accept(JSONObject jsonObject);
}
