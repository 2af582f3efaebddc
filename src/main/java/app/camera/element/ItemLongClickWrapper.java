/*
 * Adapts a Kotlin two-argument function (view, position) to the TopSheetView's long-click
 * listener. The result goes back to the caller, so the press counts as handled only when a
 * listener runs and returns true.
 */
package app.camera.element;

import android.view.View;

import app.share.TopSheetView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemLongClickWrapper
        extends Lambda
        implements Function2 {
    public final TopSheetView owner;

    public final boolean onLongClick(View v, int postion) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (TopSheetView.isPositionVisible(owner, postion)) {
            View.OnLongClickListener longClickListener =
                    TopSheetView.longClickListenerOf(owner);
            if (longClickListener != null) {
                return longClickListener.onLongClick(v);
            }
        }
        // This is reached when the position is not visible or no listener is set, and the long
        // press is left unconsumed.
        return false;
    }

    public ItemLongClickWrapper(TopSheetView owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return onLongClick((View) p1,
                ((Number) p2).intValue());
    }
}
