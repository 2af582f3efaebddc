/*
 * Stores the cutout guide's state in the "sp_subscribe" preference file through CommonSharedPrefs:
 * a shown flag, a stored date and a show count. Callers go through Companion, whose getters return
 * false, 0L or 0 for unset values.
 */
package app.core.base.module.tools.guide;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuidePrefs {
    public static final String GUIDE_DATE_KEY;
    public static final String GUIDE_SHOWN_KEY;
    public static final Companion Companion;

    static {
        GUIDE_DATE_KEY = "key_cutout_guide_date";
        GUIDE_SHOWN_KEY = "sp_f_b_f_a_s";
        Companion = new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        /**
         * A null context reads as not shown instead of failing, unlike the setters, which reject
         * null.
         */
        public final boolean isGuideShown(Context context) {
            if (context == null) {
                return false;
            }
            return CommonSharedPrefs.getBoolean("sp_subscribe", context, getShownKey(), false);
        }

        /**
         * These delegate to the outer static getters, so each key string is defined once.
         */
        public final String getShownKey() {
            return GuidePrefs.getGuideShownKey();
        }

        public final String getDateKey() {
            return GuidePrefs.getGuideDateKey();
        }

        public final void setGuideShown(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            CommonSharedPrefs.putBoolean("sp_subscribe", context, getShownKey(), true);
        }

        /**
         * 0L means no date has been stored; the unit is whatever the caller passed to
         * setGuideDate.
         */
        public final long getGuideDate(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return CommonSharedPrefs.getLong("sp_subscribe", context, getDateKey(), 0L);
        }

        public final void setGuideDate(Context context, long date) {
            Intrinsics.checkNotNullParameter(context, "context");
            CommonSharedPrefs.putLong("sp_subscribe", context, getDateKey(), date);
        }

        /**
         * The count uses a literal key, not a constant, and setGuideTimes overwrites it rather
         * than adding to it, so callers must read, add and write the value themselves.
         */
        public final int getGuideTimes(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return CommonSharedPrefs.getInt("sp_subscribe", context, "key_cutout_guide_times", 0);
        }

        public final void setGuideTimes(Context context, int times) {
            Intrinsics.checkNotNullParameter(context, "context");
            CommonSharedPrefs.putInt("sp_subscribe", context, "key_cutout_guide_times", times);
        }
    }

    public static final String getGuideDateKey() {
        return GUIDE_DATE_KEY;
    }

    public static final String getGuideShownKey() {
        return GUIDE_SHOWN_KEY;
    }
}
