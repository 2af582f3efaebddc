/*
 * Holds string settings copied from a map or read key by key from an Android Bundle, and prints
 * the time and interface_name entries.
 */
package app.bundle2;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

public class BaseData implements Serializable {

    public final HashMap<String, String> values;

    public BaseData(HashMap<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public BaseData(Bundle bundle) {
        values = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Bundle.getString gives null for a value that is not a String, so such keys map
                // to null.
                values.put(key, bundle.getString(key));
            }
        }
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "time=" + values.get("time") +
                ", name=" + values.get("interface_name") +
                '}';
    }
}
