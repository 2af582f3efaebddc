/*
 * Lays items out horizontally, not reversed. Horizontal scrolling is allowed only when the owner's
 * isLocked() returns false; a null owner or a null result blocks scrolling.
 */
package app.camera.element;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class TopSheetLayoutManager extends LinearLayoutManager {
    public final ElementManager scrollOwner;

    public TopSheetLayoutManager(Context context, ElementManager scrollOwner) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
        this.scrollOwner = scrollOwner;
    }

    @Override
    public boolean canScrollHorizontally() {
        ElementManager owner = scrollOwner;
        return Intrinsics.areEqual(owner == null
                ? null : owner.isLocked(), false);
    }
}
