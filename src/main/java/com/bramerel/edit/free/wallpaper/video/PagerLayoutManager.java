/*
 * Lays items out in a LinearLayoutManager list that snaps one page at a time through a
 * PagerSnapHelper, and reports paging events to a PagerListener. Attaching to a RecyclerView wires
 * up the snap helper, a child attach listener, a touch listener and a scroll listener. These share
 * fields holding the last scroll state, the last onScrolled dy and the last delta requested of the
 * layout. A page counts as settled only when scrolling goes idle with exactly one child laid out;
 * the listener then gets its position and whether it is the last item.
 */
package com.bramerel.edit.free.wallpaper.video;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.guide.PagerListener;

public class PagerLayoutManager extends LinearLayoutManager implements View.OnTouchListener {
    /**
     * Created in the constructor through initSnapHelper, so it is non-null before any attach.
     */
    public PagerSnapHelper snapHelper;
    public PagerListener pageListener;
    public int scrollState;
    /**
     * Last dy from onScrolled, read on ACTION_UP to detect an upward pull on the first page.
     */
    public int scrollDy;
    /**
     * Last delta passed to either scrollBy method; its sign picks the direction flag reported when
     * a child detaches.
     */
    public int scrollOffset;
    /**
     * When false, canScrollVertically returns false and the RecyclerView does not scroll
     * vertically.
     */
    public boolean scrollEnabled = true;
    private RecyclerView.OnScrollListener scrollListener;

    public PagerLayoutManager(Context context) {
        super(context);
        initSnapHelper();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A RecyclerView holds one fling listener and attachToRecyclerView throws if one is
        // already set, so the helper is attached only when none exists.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        // Removing first keeps the listener registered once when the manager is attached again.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
        view.setOnTouchListener(this);
        // Drops the listener from an earlier attach so events are not reported twice.
        if (scrollListener != null) {
            view.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE)
                    return;
                View startingView = snapHelper.findSnapView(PagerLayoutManager.this);
                if (startingView == null)
                    return;
                int position = getPosition(startingView);
                // Reported only when a single child is laid out, so no neighbouring page is partly
                // in place; the second argument flags the last item, e.g. position 9 of 10 items
                // gives true.
                if (pageListener != null && getChildCount() == 1)
                    pageListener.onItemAction(position, position == getItemCount() - 1, startingView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDy = dy;
            }
        };
        view.addOnScrollListener(scrollListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Inconsistent adapter state during layout is ignored
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && snapHelper != null) {
            View startingView = snapHelper.findSnapView(PagerLayoutManager.this);
            if (startingView != null) {
                int position = getPosition(startingView);
                // Catches a pull past the top of the first page: the snapped view is position 0
                // and the last scroll moved upward (negative dy), so page 0 is reported again with
                // isLast false.
                if (position == 0 && scrollDy < 0) {
                    if (pageListener != null && getChildCount() == 1) {
                        pageListener.onItemAction(position, false, startingView);
                    }
                }
            }
        }
        // Returning false leaves the event to the RecyclerView's own handling.
        return false;
    }

    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires when a child attaches while it is the only one laid out.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onDismiss();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A non-negative last delta (forward or no movement) reports true, a negative one
            // false, together with the detached view's position.
            if (scrollOffset >= 0) {
                if (pageListener != null) {
                    pageListener.onItemSelected(true, getPosition(view),view);
                }
            } else {
                if (pageListener != null) {
                    pageListener.onItemSelected(false, getPosition(view),view);
                }
            }
        }
    };

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public final void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setPageListener(PagerListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
    
    public boolean isPageListenerNull() {
        return pageListener == null;
    }
}
