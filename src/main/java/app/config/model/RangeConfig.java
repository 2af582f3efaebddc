/*
 * Reads the ranking keys through CloudManager.INSTANCE and parses the JSON text into Guava ranges
 * keyed by ad unit. A parse failure anywhere yields Optional.absent for the whole setting, never a
 * partial map. Score ranges become closed-open doubles, and label ranges become closed integer
 * ranges.
 */
package app.config.model;

import com.google.common.base.Optional;
import com.google.common.collect.Range;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.cloud.broadcast.CloudManager;

/**
 * The ranking settings of the cloud config: per ad unit, the score ranges (JSON
 * {"unit": [[low, high], ...]}), the labels by level ({"unit": {"low-high": "label"}}) and how many
 * rankings in a row move the level.
 */
public final class RangeConfig {
    public static final String KEY_SCORE_RANGES = "ranking.scoreRanges";
    public static final String KEY_LABEL_RANGES = "ranking.labelRanges";
    public static final String KEY_MAX_LEVEL = "ranking.maxLevel";

    private RangeConfig() {
    }

    /**
     * Defaults to 1 when the key is unset.
     */
    public static int getMaxLevel() {
        return CloudManager.INSTANCE.readInt(KEY_MAX_LEVEL, 1);
    }

    /**
     * Example: {"u": [[0, 0.5], [0.5, 1]]} gives u mapped to [0..0.5) and [0.5..1). A pair whose
     * low is above its high makes Range throw IllegalArgumentException, which is caught below.
     */
    public static Optional<Map<String, List<Range<Double>>>> getScoreRanges() {
        String value = CloudManager.INSTANCE.readString(KEY_SCORE_RANGES, null);
        if (value == null) {
            return Optional.absent();
        }
        try {
            JSONObject o = new JSONObject(value);
            Map<String, List<Range<Double>>> result = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String unit = it.next();
                JSONArray ranges = o.getJSONArray(unit);
                List<Range<Double>> list = new ArrayList<>();
                for (int i = 0; i < ranges.length(); i++) {
                    JSONArray r = ranges.getJSONArray(i);
                    // Because the range is closed-open, a score equal to one range's upper bound
                    // falls into the next range, so adjacent ranges never overlap.
                    list.add(Range.closedOpen(r.getDouble(0), r.getDouble(1)));
                }
                result.put(unit, list);
            }
            return Optional.of(result);
        } catch (JSONException | IllegalArgumentException e) {
            return Optional.absent();
        }
    }

    /**
     * A label key "1-3" becomes Range.closed(1, 3). The LinkedHashMap keeps the labels in the
     * order the JSONObject yields its keys.
     */
    public static Optional<Map<String, Map<Range<Integer>, String>>> getLabelRanges() {
        String value = CloudManager.INSTANCE.readString(KEY_LABEL_RANGES, null);
        if (value == null) {
            return Optional.absent();
        }
        try {
            JSONObject o = new JSONObject(value);
            Map<String, Map<Range<Integer>, String>> result = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String unit = it.next();
                JSONObject labels = o.getJSONObject(unit);
                Map<Range<Integer>, String> map = new LinkedHashMap<>();
                for (Iterator<String> k = labels.keys(); k.hasNext(); ) {
                    String bounds = k.next();
                    // A key without "-" leaves parts with one element, so parts[1] throws
                    // ArrayIndexOutOfBoundsException. That exception and NumberFormatException are
                    // RuntimeExceptions, caught below.
                    String[] parts = bounds.split("-");
                    map.put(Range.closed(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())),
                            labels.getString(bounds));
                }
                result.put(unit, map);
            }
            return Optional.of(result);
        } catch (JSONException | RuntimeException e) {
            return Optional.absent();
        }
    }
}
