/*
 * Builds android Bundles of analytics parameters for show, click, start, end, image load, image
 * preload, update and summary events. Each builder is a static function that creates a new Bundle
 * and writes fixed key names, mostly as strings, so no state is shared between calls.
 * NeptuneReporter.start passes the result of buildActionBundle to report.
 */
package app.apk.cache;

import android.os.Bundle;

public class AnalyticsBundle {

    /**
     * The numeric id is stored as its decimal string, for example 42L becomes "42", so every value
     * under an _s key is read back as text.
     */
    public static Bundle buildShowBundle(long aLong, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(aLong));
        bundle.putString("action_s", "show");
        bundle.putString("from_source_s", str);
        bundle.putString("type_s", str2);
        return bundle;
    }

    /**
     * Argument order is not key order: str is the type, str2 the source and str3 the referring
     * URL, and the int result code is stored as text next to the reason string.
     */
    public static Bundle buildEndBundle(long aLong, String str, String str2, String str3, int i, String str4) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", str);
        bundle.putString("from_source_s", str2);
        bundle.putString("id_s", String.valueOf(aLong));
        bundle.putString("ref_url_s", str3);
        bundle.putString("result_code_s", String.valueOf(i));
        bundle.putString("reason_s", str4);
        return bundle;
    }

    /**
     * Here str3 is the download location, str4 the package name and str5 the referring URL, and
     * the int version code is turned into a string.
     */
    public static Bundle buildStartBundle(long aLong, String str, String str2, String str3, int i, String str4, String str5) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "start");
        bundle.putString("type_s", str);
        bundle.putString("from_source_s", str2);
        bundle.putString("id_s", String.valueOf(aLong));
        bundle.putString("ref_url_s", str5);
        bundle.putString("download_location_s", str3);
        bundle.putString("version_code_s", String.valueOf(i));
        bundle.putString("package_name_s", str4);
        return bundle;
    }

    public static Bundle buildActionBundle(String i, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", i);
        bundle.putString("action_s", action);
        return bundle;
    }

    /**
     * Unlike the other builders, both version codes are stored as longs under _l keys, and the int
     * versionCode is widened by putLong.
     */
    public static Bundle buildUpdateBundle(String action, String firstInstallChannel, String installSource, long firstVersionCode, int versionCode, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", action);
        bundle.putString("default_apk_channel_s", firstInstallChannel);
        bundle.putString("install_source_s", installSource);
        bundle.putLong("last_version_code_l", firstVersionCode);
        bundle.putLong("cur_version_code_l", versionCode);
        bundle.putString("package_name_s", packageName);
        return bundle;
    }

    /**
     * The int result is stored as text, for example 1 becomes "1" under result_code_s.
     */
    public static Bundle buildImageLoadBundle(long aLong, String text, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(aLong));
        bundle.putString("action_s", "image_load");
        bundle.putString("result_code_s", String.valueOf(type));
        bundle.putString("text_s", text);
        return bundle;
    }

    /**
     * Uses the same key layout as buildImageLoadBundle, but with the action image_preload.
     */
    public static Bundle buildImagePreloadBundle(long id, String text, int bool) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "image_preload");
        bundle.putString("result_code_s", String.valueOf(bool));
        bundle.putString("text_s", text);
        return bundle;
    }

    /**
     * str is the source, str2 the destination and str3 the type; the three int arguments (result,
     * version code and install type) are all stored as decimal strings.
     */
    public static Bundle buildClickBundle(long aLong, String str, String str2, String str3, String str4, int i, String str5, int i2, String str6, int i3) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(aLong));
        bundle.putString("action_s", "click");
        bundle.putString("from_source_s", str);
        bundle.putString("type_s", str3);
        bundle.putString("to_destination_s", str2);
        bundle.putString("trigger_s", str4);
        bundle.putString("result_code_s", String.valueOf(i));
        bundle.putString("text_s", str5);
        bundle.putString("version_code_s", String.valueOf(i2));
        bundle.putString("package_name_s", str6);
        bundle.putString("install_type_s", String.valueOf(i3));
        return bundle;
    }

    /**
     * Summarizes a run under action end. The duration goes in as a long, the two counts as ints
     * under _l keys, and the boolean becomes 1 or 0 under can_updated_l.
     */
    public static Bundle buildSummaryBundle(String str, int i, long j, int i2, boolean z, int i3) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", str);
        bundle.putString("result_code_s", String.valueOf(i));
        bundle.putLong("take_l", j);
        bundle.putInt("apk_count_l", i2);
        bundle.putInt("file_count_l", i3);
        bundle.putInt("can_updated_l", z ? 1 : 0);
        return bundle;
    }
}
