/*
 * After each scroll, gives every visible item view the adapter's elementRotation and skips views
 * already at that angle. Nothing happens when the layout manager is not linear or the adapter is
 * missing.
 */
package app.camera.element;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.TopSheetView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 区域元素滚动监听
 */
public final class TopSheetScrollListener
        extends RecyclerView.OnScrollListener {
    public final TopSheetView topSheet;

    public TopSheetScrollListener(TopSheetView topSheet) {
        super();
        this.topSheet = topSheet;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) lm;
        } else {
            layoutManager = null;
        }
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        CameraTopSheetAdapter adapter = TopSheetView.adapterOf(topSheet);
        if (adapter == null) {
            return;
        }
        float rotation = adapter.getElementRotation();
        // The range check and the loop reach each position from first to last once; when nothing
        // is visible, both are -1 and the lookup finds no view.
        if (first > last) {
            return;
        }
        while(true) {
            int next = first + 1;
            View itemView = layoutManager.findViewByPosition(first);
            if (itemView != null && !(itemView.getRotation() == rotation)) {
                itemView.setRotation(rotation);
            }
            if (first == last) {
                return;
            } else {
                first = next;
            }
        }
    }
}
