/*
 * Parses a cloud config string into a JSON object that maps each ad unit name to rows of [low,
 * high, value], and answers a lookup by scanning that unit's rows in order. The two factories read
 * different config keys. An absent or unparseable value gives an empty object, so supports is
 * false for every identifier.
 */
package ads.logging.internal;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cloud.broadcast.CloudManager;

/**
 * A lookup from the cloud config: per ad unit (the identifier's name), a list of
 * [low, high, value] rows; the value of the row whose [low, high) holds the identifier's index.
 */
public final class ListRule extends BaseLookup {
    public static final String KEY_DEFAULT = "ranking.defaultRule";
    public static final String KEY_INCREMENT = "ranking.incrementRule";

    @NonNull
    private final JSONObject rows;

    public ListRule(@NonNull JSONObject rows) {
        this.rows = rows;
    }

    @NonNull
    public static ListRule createDefaultRule() {
        return fromConfig(KEY_DEFAULT);
    }

    @NonNull
    public static ListRule createIncrementRule() {
        return fromConfig(KEY_INCREMENT);
    }

    @NonNull
    private static ListRule fromConfig(String key) {
        String value = CloudManager.INSTANCE.readString(key, null);
        try {
            // A null config value becomes an empty rule rather than an error.
            return new ListRule(value == null ? new JSONObject() : new JSONObject(value));
        } catch (JSONException e) {
            return new ListRule(new JSONObject());
        }
    }

    @Override
    public boolean supports(@NonNull Identifier identifier) {
        // Only checks that the unit has an array, so doLookup can still return absent.
        return rows.optJSONArray(identifier.getName()) != null;
    }

    @NonNull
    @Override
    public Optional<Integer> doLookup(@NonNull Identifier identifier) {
        JSONArray list = rows.optJSONArray(identifier.getName());
        int index = identifier.getIndex();
        // The first matching row wins, with low inclusive and high exclusive: for rows
        // [[0,3,10],[3,6,20]], index 3 gives 20 and index 6 gives absent.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONArray row = list.optJSONArray(i);
            // Rows that are not arrays or have fewer than three entries are skipped, and optInt
            // reads a missing or non-numeric entry as 0.
            if (row != null && row.length() >= 3 && index >= row.optInt(0) && index < row.optInt(1)) {
                return Optional.of(row.optInt(2));
            }
        }
        return Optional.absent();
    }
}
