/*
 * Abstract base that draws on a SurfaceHolder and implements FrameSource. Subclasses supply the
 * surface created, changed, destroyed and visibility callbacks. Display density and scaled density
 * are read once at construction and stay final.
 */
package app.surface.render;

import android.view.SurfaceHolder;

import app.common.util.AppInfoFacade;
import app.ad.util.DisplayUtils;
import app.camera.core.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public abstract class SurfaceRenderer implements FrameSource {

    public final float scaledDensity;
    public final float density;
    public final SurfaceHolder holder;

    public final float getScaledDensity() {
        return this.scaledDensity;
    }

    public final float getDensity() {
        return this.density;
    }

    public abstract void onSurfaceChanged(SurfaceHolder holder);

    public abstract void onVisibilityChanged(boolean visible);

    public final SurfaceHolder getHolder() {
        return this.holder;
    }

    /**
     * Empty by default, so subclasses override it only if they need per-update work.
     */
    public void onUpdate() {

    }

    public abstract void onSurfaceCreated(SurfaceHolder holder);

    public abstract void onSurfaceDestroyed(SurfaceHolder holder);

    public SurfaceRenderer(SurfaceHolder holder) {
        // Fails at once on a null holder, before any field is set.
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode("DDlMJwsACVwdAg0OXCc="));
        this.holder = holder;
        // Read from the application context, not from the holder, so the values do not depend on
        // this surface.
        this.density = DisplayUtils.getDensity(AppInfoFacade.getContext());
        this.scaledDensity = DisplayUtils.getScaledDensity(AppInfoFacade.getContext());
    }

}
