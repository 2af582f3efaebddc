/*
 * Holds one shared, mutable static map that the public field and the getter both expose.
 */
package app.stats.sdk.ad.core.log.params;

import java.util.HashMap;

public class ParamMap {
    public static HashMap<String, Object> values = new HashMap<>();

    public static HashMap<String, Object> getValues() {
        return values;
    }
}
