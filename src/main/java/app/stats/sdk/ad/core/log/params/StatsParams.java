/*
 * Holds one shared, mutable static JSON object, returned as-is by the getter.
 */
package app.stats.sdk.ad.core.log.params;

import org.json.JSONObject;

public class StatsParams {
    public static JSONObject values = new JSONObject();

    public static JSONObject getValues() {
        return values;
    }
}
