/*
 * Adapts a Kotlin two-argument function (view, index) to the TopSheetView's item click listener.
 * The click is forwarded only when isPositionVisible accepts the index.
 */
package app.camera.element;

import android.view.View;

import app.share.TopSheetView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemClickWrapper
        extends Lambda implements Function2 {
    public final TopSheetView owner;

    public ItemClickWrapper(TopSheetView owner) {
        super(2);
        this.owner = owner;
    }

    public final void onClick(View v, int index) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (TopSheetView.isPositionVisible(owner, index)) {
            View.OnClickListener onClickListener = TopSheetView.clickListenerOf(owner);
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Going through Number lets any boxed numeric index work, and the function returns Unit.
        onClick((View) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
