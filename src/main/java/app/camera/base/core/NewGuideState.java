package app.camera.base.core;

import android.content.Context;

import app.splash.popup.NewGuide;
import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide guide state, kept in static fields, so every instance shares the same values.
 */
public final class NewGuideState {
    public static final NewGuideState INSTANCE = new NewGuideState();
    public static boolean guideEnabled;
    public static boolean guideShown;
    public static boolean guideCached;
    public static NewGuide guide;

    public final void setGuideShown(boolean shown) {
        guideShown = shown;
    }

    public final boolean isGuideShown() {
        return guideShown;
    }

    public final boolean isGuideEnabled() {
        return guideEnabled;
    }

    public final void setGuideEnabled(boolean enabled) {
        guideEnabled = enabled;
    }

    public final void setGuideCached(boolean cached) {
        guideCached = cached;
    }

    public final boolean isGuideCached() {
        return guideCached;
    }

    /**
     * Returns null when no guide exists, so callers must tell "no guide" apart from "not ready".
     */
    public final Boolean isGuideReady() {
        return guide == null ? null : guide.isNewGuideEnable();
    }

    public final void init(Context context) {
        Intrinsics.checkNotNull(context, "context");
        // The mode is always 0, so init always replaces the guide with a fresh default one before
        // showing it.
        if (getGuideMode() == 0) {
            guide = new NewGuide.DefaultNewGuide();
        }
        if (guide != null) {
            guide.startNewGuide(context);
        }
    }

    /**
     * Releases the current guide but keeps the reference, so isGuideReady still consults it
     * afterwards.
     */
    public final void dispose(Context context) {
        Intrinsics.checkNotNull(context, "context");
        if (guide != null) {
            guide.endNewGuide(context);
        }
    }

    public final int getGuideMode() {
        return 0;
    }
}
