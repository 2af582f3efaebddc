package org.brilaria.mediation.jd.adapter;

import android.content.Context;

/**
 * Whether the JD adapters were initialised: a load before init fails and starts the init, so a
 * later request can succeed.
 */
public final class JDInitHelper {
    public static volatile boolean initStatus;
    public static Context appContext;

    /** The JD SDK needs no set-up of its own here; this records that the adapters may use it. */
    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        initStatus = true;
    }

    public static boolean getInitStatus() {
        return initStatus;
    }
}
