package ad.loader;

import android.content.Context;

import app.netinfo.NetworkUtils;

/**
 * Maps an ad position (slot number) to the key that names it in the ad configuration and in
 * events. The keys are the hidden table's entries, so the position itself is the key.
 */
public final class AdTypeMapper {

    private AdTypeMapper() {
    }

    public static String map(int position) {
        return String.valueOf(position);
    }

    public static String getAdKey(int position) {
        return map(position);
    }

    public static String getTypeName(int position) {
        return map(position);
    }

    public static String getPlacementId(int position) {
        return map(position);
    }

    public static String typeOf(int position) {
        return map(position);
    }

    public static String typeFor(int position) {
        return map(position);
    }

    public static String forId(int position) {
        return map(position);
    }

    public static String fromType(int position) {
        return map(position);
    }

    public static String forType(int position) {
        return map(position);
    }

    public static String sizeFor(int position) {
        return map(position);
    }

    public static String heightFor(int position) {
        return map(position);
    }

    public static String toPixels(int position) {
        return map(position);
    }

    public static String mapAdType(int position) {
        return map(position);
    }

    /** Ads of a position can load only with a network. */
    public static boolean isNetworkAvailable(Context context, int position) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
