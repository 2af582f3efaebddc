package com.camera.app.module.common;

import android.os.Build;

/**
 * Whether pages may draw beneath a transparent status bar, which needs a placeholder view of the
 * bar's height at the top of the page.
 */
public final class StatusBarSupport {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Transparent status bars came with KitKat. */
        public boolean isEnabled() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        }
    }
}
