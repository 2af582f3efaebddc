package app.camera.core;

import android.os.Bundle;

import app.common.util.AppInfoFacade;

/**
 * Statistics events of the camera pages: each report becomes one event bundle ("name_s" plus the
 * given fields in order, "f1_s", "f2_s", ...) handed to the app's event sink (AppInfoFacade).
 */
public final class Analytics {

    /** The event code of the app's page statistics. */
    public static final int EVENT_CODE = 67247477;

    private Analytics() {
    }

    private static void send(String name, int mask, Object[] fields) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        for (int i = 0; i < fields.length; i++) {
            if ((mask & (1 << (i + 1))) == 0 && fields[i] != null) {
                bundle.putString("f" + (i + 1) + "_s", String.valueOf(fields[i]));
            }
        }
        AppInfoFacade.sendEvent(name, EVENT_CODE, bundle);
    }

    private static void send(String name, Object... fields) {
        send(name, 0, fields);
    }

    /** Kotlin default-argument form: a set bit i of mask leaves field i out. */
    public static void reportEvent(String name, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11, Object p12, Object p13, Object p14, Object p15, Object p16, int mask, Object marker) {
        send(name, mask, new Object[]{p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16});
    }

    /** Kotlin default-argument form: a set bit i of mask leaves field i out. */
    public static void reportEvent$default(String name, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11, Object p12, Object p13, Object p14, Object p15, Object p16, int mask, Object marker) {
        send(name, mask, new Object[]{p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16});
    }

    /** Kotlin default-argument form: a set bit i of mask leaves field i out. */
    public static void reportEventDefault$default(String name, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11, Object p12, Object p13, Object p14, Object p15, Object p16, int mask, Object marker) {
        send(name, mask, new Object[]{p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16});
    }

    /** Kotlin default-argument form: a set bit i of mask leaves field i out. */
    public static void reportPositionEvent(String name, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11, Object p12, Object p13, Object p14, Object p15, Object p16, int mask, Object marker) {
        send(name, mask, new Object[]{p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16});
    }

    /** Kotlin default-argument form: a set bit i of mask leaves field i out. */
    public static void reportEvent(String name, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, Object p11, Object p12, Object p13, Object p14, int mask, Object marker) {
        send(name, mask, new Object[]{p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14});
    }

    /** Kotlin default-argument form: a set bit i of mask leaves field i out. */
    public static void reportStandardEvent(String name, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, int mask, Object marker) {
        send(name, mask, new Object[]{p1, p2, p3, p4, p5, p6, p7, p8, p9, p10});
    }

    /** Kotlin default-argument form: a set bit i of mask leaves field i out. */
    public static void reportPageShow$default(String name, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10, int mask, Object marker) {
        send(name, mask, new Object[]{p1, p2, p3, p4, p5, p6, p7, p8, p9, p10});
    }

    public static void reportGuideEvent(String name, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        send(name, p1, p2, p3, p4, p5, p6, p7);
    }

    public static void reportCodedEvent(String name, Object from, String action) {
        send(name, from, action);
    }

    public static void reportMinimalEvent(String name, String action) {
        send(name, action);
    }

    public static void reportNameOnly(String name) {
        send(name);
    }

    public static void reportScreenView(String name) {
        send(name);
    }

    /** A setting changed from one value to another. */
    public static void logChange(String key, String from, String to) {
        send("setting_change", key, from, to);
    }

    public static void logBooleanChange(String key, boolean from, boolean to) {
        logChange(key, String.valueOf(from), String.valueOf(to));
    }

    public static void logIntChange(String key, int from, int to) {
        logChange(key, String.valueOf(from), String.valueOf(to));
    }

    public static void logEvent(int code, Bundle data) {
        AppInfoFacade.sendEvent("event", code, data);
    }

    public static void onEvent(int code, Bundle data) {
        logEvent(code, data);
    }
}
