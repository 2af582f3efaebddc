/*
 * A Kotlin Function0 that returns the source view's display height minus the editor bottom bar
 * height. The value is computed fresh on each invoke and boxed as an Integer.
 */
package app.camera.preview;

import app.anim2.EditorLayoutHelper;
import app.share.GridOverlayView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewportHeightSupplier extends Lambda implements Function0 {
    public final GridOverlayView source;

    public ViewportHeightSupplier(GridOverlayView view) {
        super(0);
        this.source = view;
    }

    @Override
    public Object invoke() {
        return this.computeHeight();
    }

    public final int computeHeight() {
        return GridOverlayView.getDisplaySize(this.source).getHeight() - EditorLayoutHelper.getBottomBarHeight();
    }
}
