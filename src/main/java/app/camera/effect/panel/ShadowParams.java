/*
 * Holds shadow-effect settings: a type, a size and type-specific blur, center, radius and angle
 * values. copy and copyFrom duplicate the fields, equals compares only the fields the current type
 * uses, and fromJson and toJson share the same keys, so toJson output reads back with fromJson.
 */
package app.camera.effect.panel;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 效果参数，支持 JSON 读写
 */
public class ShadowParams {

    /**
     * Instance field starting size here, giving copyFrom its null reset and fromJson its
     * missing-size fallback; copy does not transfer it.
     */
    public int defaultSize = 10;
    /**
     * 0代表无
     */
    public int type = 0;

    public int size = defaultSize;

    public int blurAngle;
    public int cx;
    public int cy;
    public int radius;
    public float angle;

    public ShadowParams copy() {
        ShadowParams result = new ShadowParams();
        result.size = size;
        result.type = type;
        result.blurAngle = blurAngle;
        result.cx = cx;
        result.cy = cy;
        result.radius = radius;
        result.angle = angle;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A type 0 instance counts as equal to null.
        if (type == 0 && obj == null) {
            return true;
        }
        if (obj != null && ShadowParams.class == obj.getClass()) {
            ShadowParams other = (ShadowParams) obj;
            // Type 2 also compares blurAngle, types 101 and 102 compare center, radius and angle,
            // and any other type compares just type and size; two type 2 params differing only in
            // cx are equal.
            if (type == 2) {
                return type == other.type && size == other.size && blurAngle == other.blurAngle;
            } else if (type == 101 || type == 102) {
                return size == other.size && type == other.type && cx == other.cx && cy == other.cy
                        && radius == other.radius && Float.compare(other.angle, angle) == 0;
            }
            return type == other.type && size == other.size;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only size and type, which every branch of equals compares.
        return Objects.hash(size, type);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void copyFrom(ShadowParams params) {
        // Null resets only size and type, leaving blurAngle, cx, cy, radius and angle as they
        // were.
        if (params == null) {
            size = defaultSize;
            type = 0;
        } else {
            size = params.size;
            type = params.type;
            blurAngle = params.blurAngle;
            cx = params.cx;
            cy = params.cy;
            radius = params.radius;
            angle = params.angle;
        }
    }


    public static ShadowParams fromJson(JSONObject json) {
        // Missing keys read as 0, except size, which falls back to defaultSize (10).
        if (json == null) return null;
        ShadowParams params = new ShadowParams();
        params.type = json.optInt("type", 0);
        params.size = json.optInt("size", params.defaultSize);
        params.blurAngle = json.optInt("blur_angle");
        params.cx = json.optInt("c_x");
        params.cy = json.optInt("c_y");
        params.radius = json.optInt("radius");
        // A missing angle falls back to 0.
        params.angle = (float) json.optDouble("angle", 0);
        return params;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A JSONException from any put is swallowed, so the returned object holds only the keys
        // written before it.
        try {
            json.put("type", type);
            json.put("size", size);
            json.put("blur_angle", blurAngle);
            json.put("c_x", cx);
            json.put("c_y", cy);
            json.put("radius", radius);
            json.put("angle", angle);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
