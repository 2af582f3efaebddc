/*
 * A Kotlin Function0 singleton that returns the current screen size as an android.util.Size; it
 * calls ScreenUtils.getScreenSize once for the width and once more for the height.
 */
package app.camera.preview;

import android.util.Size;

import app.camera.ScreenUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DisplaySizeSupplier extends Lambda<Size> implements Function0<Size> {
    public static final DisplaySizeSupplier INSTANCE = new DisplaySizeSupplier();

    @Override
    public final Size invoke() {
        return new Size(ScreenUtils.getScreenSize().x, ScreenUtils.getScreenSize().y);
    }

    public DisplaySizeSupplier() {
        super(0);
    }
}
