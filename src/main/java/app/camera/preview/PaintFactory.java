/*
 * A Kotlin Function0 singleton whose invoke returns a new default Paint each time it is called.
 */
package app.camera.preview;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaintFactory extends Lambda<Paint> implements Function0<Paint> {
    public static final PaintFactory INSTANCE = new PaintFactory();

    @Override
    public final Paint invoke() {
        return new Paint();
    }

    public PaintFactory() {
        super(0);
    }
}
