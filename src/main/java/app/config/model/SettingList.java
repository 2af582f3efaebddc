/*
 * Converts the list to and from a JSON array of objects holding level, enabled, score and appId.
 * Both directions return Optional.absent when org.json throws JSONException.
 */
package app.config.model;

import com.google.common.base.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The stored rankings, oldest first, kept as a JSON array. */
public final class SettingList extends ArrayList<SettingItem> {

    public static Optional<SettingList> parse(String serialized) {
        try {
            JSONArray array = new JSONArray(serialized);
            SettingList list = new SettingList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Level, enabled and score are required, so one object missing any of them fails
                // the whole parse. A missing appId is allowed and stays null.
                list.add(new SettingItem(o.getInt("level"), o.getBoolean("enabled"),
                        o.getDouble("score"), o.optString("appId", null)));
            }
            return Optional.of(list);
        } catch (JSONException e) {
            return Optional.absent();
        }
    }

    public Optional<String> serialize() {
        try {
            JSONArray array = new JSONArray();
            for (SettingItem item : this) {
                JSONObject o = new JSONObject();
                o.put("level", item.getLevel());
                o.put("enabled", item.isEnabled());
                o.put("score", item.score);
                // A null appId passed to put removes the key, so parse later reads it back as
                // null.
                o.put("appId", item.appId);
                array.put(o);
            }
            return Optional.of(array.toString());
        } catch (JSONException e) {
            return Optional.absent();
        }
    }
}
