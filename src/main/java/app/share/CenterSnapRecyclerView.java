/*
 * Shows a horizontal row of category titles and treats the title that reaches the screen's
 * horizontal midpoint as the current one. While the list scrolls, updateCenterItem finds that
 * title at most once per throttle interval and highlights it by alpha through selectPosition. When
 * scrolling goes idle, snapToCenter uses the same midpoint test, scrolls to that title and reports
 * onCategoryChanged. The adapter's selection callback forwards to onCategoryScrolled, and touches
 * report onCategoryDragStart. currentItem and the scratch visibleRect are shared by these paths.
 */
package app.share;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.filter.FilterCategoryLayoutManager;

import java.util.List;

import app.chart.decor.ItemSpacingDecoration;
import app.ad.util.DisplayUtils;
import app.camera.ScreenUtils;
import app.pager.core.ui.filter.widget.CategoryListListener;
import app.pager.adapter.CategoryTitleAdapter;
import app.pager.adapter.TitleViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CenterSnapRecyclerView extends RecyclerView {
    /**
     * Index of the highlighted title. It is written by selectPosition and smoothScrollToPosition,
     * and read to dim the previous highlight before a new one is set.
     */
    public int currentItem;
    /**
     * Set once a snap lands on the last item, so that landing there again does not repeat
     * onCategoryChanged. It is cleared by any snap to another item.
     */
    public boolean edgeReached;
    /**
     * Multiplier for horizontal fling velocity, so 1000 px/s becomes 800 px/s.
     */
    public float flingScale;
    public final FilterCategoryLayoutManager layoutManager;
    public CategoryListListener listener;
    /**
     * Wall-clock milliseconds of the last pass that updateCenterItem accepted.
     */
    public long lastScrollTime;
    public final CategoryTitleAdapter adapter;
    /**
     * Reused by measureTextWidth so that measuring a title allocates nothing.
     */
    public final Paint textPaint;
    public final Rect textBounds;
    public final int screenWidth;
    public final long throttleInterval;
    /**
     * Scratch rectangle in screen coordinates, filled by getGlobalVisibleRect in both centre
     * searches.
     */
    public final Rect visibleRect;

    /**
     * Kotlin one-argument function handed to the adapter. It receives a boxed position and
     * forwards it to the listener.
     */
    private final class SelectionCallback extends Lambda implements Function1 {
        public SelectionCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            notifySelected(((Number) obj).intValue());
            return Unit.INSTANCE;
        }

        /**
         * The listener may not be set yet, so a null listener skips the call.
         */
        public final void notifySelected(int i) {
            CategoryListListener adSettingsListener = CenterSnapRecyclerView.this.getMListener();
            if (adSettingsListener != null) {
                adSettingsListener.onCategoryScrolled(i);
            }
        }
    }

    public CenterSnapRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.visibleRect = new Rect();
        this.flingScale = 0.8f;
        this.throttleInterval = 200L;
        this.textPaint = new Paint();
        this.textBounds = new Rect();
        FilterCategoryLayoutManager filterCategoryLayoutManager = new FilterCategoryLayoutManager(context, 0, false);
        this.layoutManager = filterCategoryLayoutManager;
        // Measured once here for the adapter. The centre searches and the padding math query
        // ScreenUtils again on each call.
        this.screenWidth = (int) ScreenUtils.getScreenWidth(context);
        CategoryTitleAdapter categoryTitleAdapter = new CategoryTitleAdapter(this.screenWidth);
        categoryTitleAdapter.setOnSelectListener(new SelectionCallback());
        Unit unit = Unit.INSTANCE;
        this.adapter = categoryTitleAdapter;
        // Scrolling updates the highlight live, and reaching idle triggers the snap.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                CenterSnapRecyclerView.this.updateCenterItem();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only IDLE and DRAGGING act. SETTLING falls through and does nothing.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // The instanceof guard means a different layout manager is ignored rather
                        // than causing a cast error.
                        FilterCategoryLayoutManager manager = layoutManager instanceof FilterCategoryLayoutManager ? (FilterCategoryLayoutManager) layoutManager : null;
                        if (manager != null) {
                            manager.resetScrollCount();
                            return;
                        }
                        return;
                    }
                    return;
                }
                CenterSnapRecyclerView.this.snapToCenter();
            }
        });
        setAdapter(adapter);
        setLayoutManager(filterCategoryLayoutManager);
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public boolean fling(int velocityX, int velocityY) {
        // Only the horizontal velocity is scaled, and the int cast truncates toward zero.
        return super.fling((int) (velocityX * this.flingScale), velocityY);
    }

    public final int getCurrentItem() {
        return this.currentItem;
    }

    public final CategoryListListener getMListener() {
        return this.listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView, android.view.View
    public boolean onTouchEvent(MotionEvent e) {
        // Runs for every touch event, including moves and releases, not only the first down.
        CategoryListListener categoryListListener = this.listener;
        if (categoryListListener != null) {
            categoryListListener.onCategoryDragStart();
        }
        return super.onTouchEvent(e);
    }

    public final void setData(List<String> list) {
        // An empty list returns before any decoration or adapter change, which also protects the
        // get(0) call below.
        if (list.isEmpty()) {
            return;
        }
        // Edge padding comes from the first and last titles' widths, and the last index is passed
        // alongside it.
        addItemDecoration(new ItemSpacingDecoration(calcItemPadding(list.get(0)), calcItemPadding(list.get(list.size() - 1)), list.size() - 1));
        this.adapter.setItems(list);
    }

    public final void setMListener(CategoryListListener categoryListListener) {
        this.listener = categoryListListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public void smoothScrollToPosition(int position) {
        // currentItem and the adapter's selection are updated before scrolling, so a later
        // selectPosition dims the right view.
        this.currentItem = position;
        this.adapter.setSelectedIndex(position);
        super.smoothScrollToPosition(position);
    }

    public final void selectPosition(int position) {
        TextView titleView;
        // Only a holder that is currently laid out can be dimmed. An off-screen previous item
        // keeps whatever alpha it had.
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(this.currentItem);
        TitleViewHolder titleViewHolder = holder instanceof TitleViewHolder ? (TitleViewHolder) holder : null;
        if (titleViewHolder != null && (titleView = titleViewHolder.getTitleView()) != null) {
            titleView.setAlpha(0.4f);
        }
        this.currentItem = position;
        RecyclerView.ViewHolder holder2 = findViewHolderForAdapterPosition(position);
        TitleViewHolder titleViewHolder2 = holder2 instanceof TitleViewHolder ? (TitleViewHolder) holder2 : null;
        if (titleViewHolder2 != null) {
            TextView titleView2 = titleViewHolder2.getTitleView();
            if (titleView2 != null) {
                titleView2.setAlpha(1.0f);
            }
        }
    }

    public final int measureTextWidth(String text, float textSize) {
        // Size must be set before measuring because the paint is shared. The result is the tight
        // glyph bounds width in pixels.
        this.textPaint.setTextSize(textSize);
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        return this.textBounds.width();
    }

    public final void snapToCenter() {
        FilterCategoryLayoutManager manager = this.layoutManager;
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        // Scans visible positions from left to right and stops at the first one whose right edge
        // reaches the midpoint.
        if (firstPosition <= lastPosition) {
            while (true) {
                int i = firstPosition + 1;
                View itemView = manager.findViewByPosition(firstPosition);
                if (itemView != null) {
                    itemView.getGlobalVisibleRect(this.visibleRect);
                }
                // first visible item reaching past the screen centre is the one to snap to
                if (this.visibleRect.width() + this.visibleRect.left >= ScreenUtils.getScreenWidth(getContext()) / 2) {
                    smoothScrollToPosition(firstPosition);
                    // A snap to the last item reports only the first time. For items 0–9, two
                    // snaps onto 9 give one onCategoryChanged, while a snap onto 3 clears the flag
                    // and always reports.
                    if (this.currentItem == manager.getItemCount() - 1) {
                        if (!this.edgeReached) {
                            this.edgeReached = true;
                            CategoryListListener categoryListListener = this.listener;
                            if (categoryListListener == null) {
                                return;
                            }
                            categoryListListener.onCategoryChanged(firstPosition);
                            return;
                        }
                        return;
                    }
                    this.edgeReached = false;
                    CategoryListListener adSettings2 = this.listener;
                    if (adSettings2 == null) {
                        return;
                    }
                    adSettings2.onCategoryChanged(firstPosition);
                    return;
                }
                // If no visible item reaches the midpoint, the method returns without scrolling or
                // notifying.
                if (firstPosition != lastPosition) {
                    firstPosition = i;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Computes (screen width − title width at 13sp − 30dp) / 2. For example, with a 1080 px
     * screen, a 120 px title and 30dp equal to 90 px, the result is (1080 − 120 − 90) / 2 = 435. A
     * very long title can make it negative.
     */
    public final int calcItemPadding(String text) {
        int screenWidth = ((int) ScreenUtils.getScreenWidth(getContext())) - measureTextWidth(text, DisplayUtils.sp2px(getContext(), 13.0f));
        Context context = getContext();
        return (screenWidth - DisplayUtils.dp2px(context, 30.0f)) / 2;
    }

    public final void updateCenterItem() {
        long elapsed = System.currentTimeMillis() - this.lastScrollTime;
        // Drops passes that arrive within the interval of the last accepted one. With passes at 0,
        // 150 and 210 ms, only the 150 ms pass is skipped.
        if (elapsed < this.throttleInterval) {
            return;
        }
        this.lastScrollTime = System.currentTimeMillis();
        FilterCategoryLayoutManager manager = this.layoutManager;
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        if (firstPosition <= lastPosition) {
            while (true) {
                int i = firstPosition + 1;
                View itemView = manager.findViewByPosition(firstPosition);
                if (itemView != null) {
                    itemView.getGlobalVisibleRect(this.visibleRect);
                }
                // Uses the same midpoint test as snapToCenter, but it only moves the highlight:
                // there is no scroll and no listener call.
                if (this.visibleRect.width() + this.visibleRect.left >= ScreenUtils.getScreenWidth(getContext()) / 2) {
                    selectPosition(firstPosition);
                    return;
                } else {
                    if (firstPosition == lastPosition) {
                        return;
                    }
                    firstPosition = i;
                }
            }
        }
    }
}
