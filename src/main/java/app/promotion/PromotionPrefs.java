/*
 * Keeps promotion bookkeeping in the private "promotion_share_pref" preferences, reached through
 * the context from AppInfoFacade: one int last version and one long timestamp per caller-supplied
 * key. All access goes through the single Accessor held in INSTANCE, which reopens the preferences
 * on every call and writes with apply().
 */
package app.promotion;

import android.content.Context;
import app.common.util.AppInfoFacade;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PromotionPrefs {
    /**
     * The null marker only selects the synthetic constructor, which just delegates to the
     * no-argument one.
     */
    public static final Accessor INSTANCE = new Accessor(null);

    public static final class Accessor {
        public Accessor() {
        }

        public /* synthetic */ Accessor(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Returns 0 when nothing was ever stored, so a first run reads as version 0.
         */
        public final int getLastVersion() {
            return AppInfoFacade.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).getInt("last_version", 0);
        }

        /**
         * apply() updates the in-memory value at once and writes to disk in the background, so a
         * following getLastVersion already sees it.
         */
        public final void setLastVersion(int version) {
            AppInfoFacade.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).edit().putInt("last_version", version).apply();
        }

        /**
         * Bit 2 of mask marks time as omitted, so the current wall-clock time replaces it; with
         * mask 2, whatever time was passed, now is stored. obj is not used.
         */
        public static  void putLastTime$default(Accessor accessor, String key, long time, int mask, Object obj) {
            if ((mask & 2) != 0) {
                time = System.currentTimeMillis();
            }
            accessor.putLastTime(key, time);
        }

        // The time is stored under the key with the "_r_t" suffix
        public final void putLastTime(String key, long time) {
            // These times are in milliseconds, unlike PromotionInfo's publish window, which is in
            // seconds.
            AppInfoFacade.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).edit().putLong(Intrinsics.stringPlus(key, "_r_t"), time).apply();
        }

        /**
         * Reads the same suffixed key putLastTime writes, e.g. "banner" becomes "banner_r_t"; 0
         * means never recorded.
         */
        public final long getLastTime(String key) {
            return AppInfoFacade.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).getLong(Intrinsics.stringPlus(key, "_r_t"), 0);
        }
    }
}
