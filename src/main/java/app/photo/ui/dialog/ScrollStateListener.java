/*
 * Passes RecyclerView scroll-state changes to a held TouchInterceptRecyclerView. It calls
 * setForceUp with true while the list is dragging or settling, and with false once it is idle.
 */
package app.photo.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;

import app.share.TouchInterceptRecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {

    /**
     * The view whose flag is set; it need not be the RecyclerView that onScrollStateChanged
     * receives.
     */
    public final TouchInterceptRecyclerView recyclerView;

    public ScrollStateListener(TouchInterceptRecyclerView touchInterceptRecyclerView) {
        this.recyclerView = touchInterceptRecyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView2, int i) {
        super.onScrollStateChanged(recyclerView2, i);
        // Any state other than idle counts as scrolling.
        TouchInterceptRecyclerView.setForceUp(this.recyclerView, i != RecyclerView.SCROLL_STATE_IDLE);
    }
}
