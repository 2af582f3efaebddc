/*
 * Reads one typed value from a JSON object, wrapped in a Guava Optional so callers never handle
 * JSONException. Each of the four getters returns absent when the object is null, the name is null
 * or empty, the key is missing, or the library's typed getter throws; otherwise it returns the
 * value found.
 */
package app.cache.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class JsonFetcher {

    @NonNull
    public static Optional<JSONArray> getJsonArray(@Nullable JSONObject jsonObject,
                                                   @Nullable String name) {
        // Checking has() first means a missing key returns absent without building and catching an
        // exception.
        if (jsonObject == null || Strings.isNullOrEmpty(name) || !jsonObject.has(name)) {
            return Optional.absent();
        }
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(name);
            return Optional.of(jsonArray);
        } catch (JSONException e) {
            return Optional.absent();
        }
    }

    @NonNull
    public static Optional<Long> getLong(@Nullable JSONObject jsonObject,
                                   @Nullable String name) {
        if (jsonObject == null || Strings.isNullOrEmpty(name) || !jsonObject.has(name)) {
            return Optional.absent();
        }
        try {
            long num = jsonObject.getLong(name);
            return Optional.of(num);
        } catch (JSONException e) {
            return Optional.absent();
        }
    }

    @NonNull
    public static Optional<String> getString(@Nullable JSONObject jsonObject,
                                             @Nullable String name) {
        if (jsonObject == null || Strings.isNullOrEmpty(name) || !jsonObject.has(name)) {
            return Optional.absent();
        }
        try {
            String str = jsonObject.getString(name);
            return Optional.of(str);
        } catch (JSONException e) {
            return Optional.absent();
        }
    }

    @NonNull
    public static Optional<Integer> getInt(@Nullable JSONObject jsonObject,
                                           @Nullable String name) {
        if (jsonObject == null || Strings.isNullOrEmpty(name) || !jsonObject.has(name)) {
            return Optional.absent();
        }
        try {
            // A value that can't be read as an int, such as the string "abc" under this key,
            // throws here and yields absent rather than an error.
            int num = jsonObject.getInt(name);
            return Optional.of(num);
        } catch (JSONException e) {
            return Optional.absent();
        }
    }
}
