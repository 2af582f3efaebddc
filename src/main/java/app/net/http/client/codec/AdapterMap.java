package app.net.http.client.codec;

import org.json.JSONException;
import org.json.JSONObject;

/** Fills the base info that ApiClient adds to each request body. */
public interface AdapterMap {
    void fill(JSONObject baseInfo) throws JSONException;
}
