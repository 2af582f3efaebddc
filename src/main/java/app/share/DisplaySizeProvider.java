/*
 * Supplies the screen size from ScreenUtils as a Size, for use as a Kotlin lazy initializer.
 * INSTANCE is the single shared instance.
 */
package app.share;

import android.util.Size;

import app.camera.ScreenUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DisplaySizeProvider extends Lambda<Size> implements Function0<Size> {
    public DisplaySizeProvider() {
        super(0);
    }

    @Override
    public final Size invoke() {
        return new Size(ScreenUtils.getScreenSize().x, ScreenUtils.getScreenSize().y);
    }

    public static final DisplaySizeProvider INSTANCE = new DisplaySizeProvider();
}
