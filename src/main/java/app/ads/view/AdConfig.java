/*
 * Holds a process-wide config built on AppHolder with the name a_c_l.prop. It is created from the
 * application context on the first Companion.get call.
 */
package app.ads.view;

import android.annotation.SuppressLint;
import android.content.Context;

import app.common.util.base.AppHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdConfig extends AppHolder {
    @SuppressLint({"StaticFieldLeak"})
    public static volatile AdConfig instance;
    public static final Companion Companion = new Companion(null);

    public AdConfig(Context c) {
        super(c, "a_c_l.prop");
    }

    public AdConfig(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    public static final void setInstance(AdConfig config) {
        instance = config;
    }

    public static final AdConfig getInstance() {
        return instance;
    }

    public final boolean isNativeAdEnabled() {
        // Enabled unless the stored n_a_c_e value is something other than 1; a missing value
        // defaults to 1.
        return getInt("n_a_c_e", 1) == 1;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AdConfig get(Context c) {
            Intrinsics.checkNotNullParameter(c, "c");
            AdConfig config = AdConfig.getInstance();
            if (config == null) {
                // The second check under the lock keeps two racing callers from building two
                // instances. The first caller's context wins and later contexts are ignored.
                synchronized (this) {
                    config = AdConfig.getInstance();
                    if (config == null) {
                        // The application context is stored instead of the passed one, so the
                        // static instance does not hold an Activity.
                        Context applicationContext = c.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "c.applicationContext");
                        config = new AdConfig(applicationContext, null);
                        AdConfig.setInstance(config);
                    }
                }
            }
            return config;
        }
    }
}
