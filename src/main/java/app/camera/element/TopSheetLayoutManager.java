package app.camera.element;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import Util2.jvm.internal.Preconditions2;

public final class TopSheetLayoutManager extends LinearLayoutManager {
    public final ElementManager scrollOwner;

    public TopSheetLayoutManager(Context context, ElementManager scrollOwner) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
        this.scrollOwner = scrollOwner;
    }

    @Override
    public boolean canScrollHorizontally() {
        ElementManager owner = scrollOwner;
        return Preconditions2.areEqual(owner == null
                ? null : owner.isScrollable(), false);
    }
}
