package org.lorvaria.mediation.pangolin.init;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTImage;

import java.util.List;

import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.ad.util.NameValuePair;

/**
 * What the Pangle adapters share: the app's name for the SDK, the screen size they size ads by, the
 * express ad size in dp, and the mapping of the SDK's errors onto the app's error codes.
 */
public final class TTAdManagerHolder {

    /** The screen size in pixels, 0 until read by {@link #getDisplayMetrics(Context)}. */
    public static int widthPixels;
    public static int heightPixels;

    /** The express ad size last computed by {@link #computeExpressAdWidth}, in dp; height 0 lets the ad choose. */
    public static int expressAdWidthDp;
    public static int expressAdHeightDp;

    /** Whether the user allows personalised ads; off until set. */
    public static boolean personalAdsStatus;

    private TTAdManagerHolder() {
    }

    public static boolean getPersonalAdsStatus() {
        return personalAdsStatus;
    }

    public static void setPersonalAdsStatus(boolean status) {
        personalAdsStatus = status;
    }

    @NonNull
    public static String getAppName(@NonNull Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @NonNull
    public static NameValuePair getErrorCode(int code, @Nullable String message) {
        return Converts.convertErrorCode(code, message);
    }

    public static void getDisplayMetrics(@NonNull Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
    }

    public static int px2dip(@NonNull Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / (density > 0 ? density : 1f) + 0.5f);
    }

    /**
     * The express ad's size in dp: the given width (in dp), or the screen's, less the margin; the given
     * height, or 0.
     */
    public static void computeExpressAdWidth(@NonNull Context context, int margin, int width, int height) {
        int widthDp = width > 0 ? width : px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
        expressAdWidthDp = Math.max(widthDp - margin, 0);
        expressAdHeightDp = Math.max(height, 0);
    }

    @NonNull
    public static String getImageUrlOrEmpty(@Nullable TTImage image) {
        String url = image == null ? null : image.getImageUrl();
        return url == null ? "" : url;
    }

    @Nullable
    public static <T> T getOrNull(@Nullable List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}
