/*
 * Loads String constants from a class by reflection into a map keyed by field name. Lookups then
 * use prefix plus sub-key, with integer conversion and defaults.
 */
package app.ad.date;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.settings2.SettingsFacade;

public class PropertyReader {
    public final String prefix;
    public final Map<String, String> values = new HashMap<>();

    public PropertyReader(Class<?> rc, @NonNull String prefix) {
        this.prefix = prefix;
        // Access or instantiation failures are swallowed here, leaving the map empty so that every
        // getInt returns its default.
        try {
            load(rc);
        } catch (IllegalAccessException | InstantiationException e) {
        }
    }

    @Nullable
    public final String getValue(String subKey) {
        if (TextUtils.isEmpty(subKey)) {
            return null;
        }
        // Keys are full field names, so a field is reachable only if its name starts with the
        // prefix followed by the sub-key.
        return this.values.get(this.prefix + subKey);
    }

    public int getInt(String subKey, int def) {
        String value = getValue(subKey);
        return TextUtils.isEmpty(value) ? def : SettingsFacade.getInt(value, def);
    }

    // Collects the String constants whose field names contain the prefix
    public final void load(Class<?> rc) throws IllegalAccessException, InstantiationException {
        if (rc == null) {
            return;
        }
        this.values.clear();
        // Needs a no-argument constructor; field values are read from this object, so static and
        // instance fields both load.
        Object instance = rc.newInstance();
        for (Field field : rc.getDeclaredFields()) {
            String fieldName = field.getName();
            if (!TextUtils.isEmpty(fieldName) && fieldName.contains(this.prefix)) {
                this.values.put(fieldName, (String) field.get(instance));
            }
        }
    }
}
