package app.crash2;

import static android.os.Build.VERSION.SDK_INT;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crash.core.CrashBase;
import app.crash.core.CrashReport;
import app.camera.core.StringDecoder;

/**
 * Retrieves info about the default display and stores it in JSON format as a custom report value.
 */
public class DisplayInfo extends CrashBase {

    static {
        StringDecoder.decode("");
    }

    public final SparseArray<String> flagNames = new SparseArray<>();
    public Context context;

    public DisplayInfo(Context context) {
        this.context = context;
    }

    @Override
    public void onCrash(CrashReport report, Thread thread, Throwable error) {
        Display display = ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
        report.getCustomData().put(StringDecoder.decode(""), toJsonString(display));
    }

    @Nullable
    public final String toJsonString(@NonNull Display display) {
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        JSONObject object = new JSONObject();
        try {
            addCurrentSizeRange(display, object);

            addFlags(display, object);

            addMetrics(display, object);
            addRealMetrics(display, object);

            addDisplayName(display, object);
            addRealSize(display, object);
            addRectSize(display, object);

            addSize(display, object);

            addRotation(display, object);

            addValid(display, object);

            object.put(StringDecoder.decode(""), display.getRotation());
            object.put(StringDecoder.decode(""), display.getRefreshRate());
            object.put(StringDecoder.decode(""), display.getHeight());
            object.put(StringDecoder.decode(""), display.getWidth());
            object.put(StringDecoder.decode(""), display.getPixelFormat());
            return object.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public final void addFlags(@NonNull Display display, @NonNull JSONObject object) throws JSONException {
        // Android 4.2 (API 17)
        if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int flags = display.getFlags();
            // Cache the display flag names.
            Class displayClass = display.getClass();
            for (Field f : displayClass.getFields()) {
                if (f.getName().startsWith(StringDecoder.decode(""))) {
                    try {
                        int value = f.getInt(null);
                        flagNames.put(value, f.getName());
                    } catch (IllegalAccessException e) {
                    }
                }
            }
            object.put(StringDecoder.decode(""), flagsToString(flags));
        }
    }

    @NonNull
    public final String flagsToString(int flags) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < flagNames.size(); i++) {
            int masked = flagNames.keyAt(i) & flags;
            if (masked > 0) {
                if (sb.length() > 0) {
                    sb.append('+');
                }
                sb.append(flagNames.get(masked));
            }
        }
        return sb.toString();
    }

    public static void addMetrics(@NonNull Display display, JSONObject object) throws JSONException {
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        JSONObject metrics = new JSONObject();
        putMetrics(dm, metrics);
        object.put(StringDecoder.decode(""), metrics);
    }

    public static void addRealMetrics(@NonNull Display display, JSONObject object) throws JSONException {
        // Android 4.2 (API 17)
        if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            JSONObject metrics = new JSONObject();
            putMetrics(dm, metrics);
            object.put(StringDecoder.decode(""), metrics);
        }
    }

    public static void addValid(@NonNull Display display, JSONObject object) throws JSONException {
        // Android 4.2 (API 17)
        if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            object.put(StringDecoder.decode(""), display.isValid());
        }
    }

    public static void addDisplayName(@NonNull Display display, JSONObject object) throws JSONException {
        // Android 4.2 (API 17)
        if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            object.put(StringDecoder.decode(""), display.getName());
        }
    }

    public static void addRealSize(@NonNull Display display, JSONObject object) throws JSONException {
        // Android 4.2 (API 17)
        if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            display.getRealSize(size);
            object.put(StringDecoder.decode(""), new JSONArray(Arrays.asList(size.x, size.y)));
        }
    }

    public static void addRectSize(@NonNull Display display, JSONObject object) throws JSONException {
        // Android 3.2 (API 13)
        if (SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Rect size = new Rect();
            display.getRectSize(size);
            object.put(StringDecoder.decode(""), new JSONArray(Arrays.asList(
                    size.top,
                    size.left,
                    size.width(),
                    size.height())));
        }
    }

    public static void addSize(@NonNull Display display, JSONObject object) throws JSONException {
        // Android 3.2 (API 13)
        if (SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            object.put(StringDecoder.decode(""), new JSONArray(Arrays.asList(size.x, size.y)));
        }
    }

    public static void addRotation(@NonNull Display display, JSONObject object) throws JSONException {
        object.put(StringDecoder.decode(""), rotationToString(display.getRotation()));
    }

    @NonNull
    public static String rotationToString(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return StringDecoder.decode("");
            case Surface.ROTATION_90:
                return StringDecoder.decode("");
            case Surface.ROTATION_180:
                return StringDecoder.decode("");
            case Surface.ROTATION_270:
                return StringDecoder.decode("");
            default:
                return String.valueOf(rotation);
        }
    }

    public static void addCurrentSizeRange(@NonNull Display display, @NonNull JSONObject object) throws JSONException {
        // Android 4.1 (API 16)
        if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Point min = new Point();
            Point max = new Point();
            display.getCurrentSizeRange(min, max);
            JSONObject range = new JSONObject();
            range.put(StringDecoder.decode(""), new JSONArray(Arrays.asList(min.x, min.y)));
            range.put(StringDecoder.decode(""), new JSONArray(Arrays.asList(max.x, max.y)));
            object.put(StringDecoder.decode(""), range);
        }
    }

    public static void putMetrics(@NonNull DisplayMetrics dm, JSONObject object) throws JSONException {
        object.put(StringDecoder.decode(""), dm.density);
        object.put(StringDecoder.decode(""), dm.densityDpi);
        object.put(StringDecoder.decode(""), StringDecoder.decode("") + dm.scaledDensity);
        object.put(StringDecoder.decode(""), dm.widthPixels);
        object.put(StringDecoder.decode(""), dm.heightPixels);
        object.put(StringDecoder.decode(""), dm.xdpi);
        object.put(StringDecoder.decode(""), dm.ydpi);
    }
}
