/*
 * Receives a parsed JSON response; implementations may throw JSONException while reading it.
 */
package app.sticker.manager;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {
    void onResponse(JSONObject json) throws JSONException;

}
