/*
 * Hosts a draggable panel inside an inflated layout made of a top view, a bottom anchor view and a
 * DragLayout, all sized from styled attributes. onMeasure gives the anchor an exact height, taken
 * from drag_min_height or its percent of the parent. It then splits the rest between the top view
 * and the DragLayout by drag_margin_top or its percent, keeping the top height in topOffset. After
 * the first layout pass, the anchor's top minus topOffset becomes the DragLayout's maximum drag.
 * Unless init_gravity is 1, the DragLayout then animates to its first position, with a longer
 * animation the first time a stored preference flag allows it. Clicking the top view collapses the
 * panel, and state changes show or hide the top view.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.filter.camera.common.pref.CommonSharedPrefs;

import com.lanvorio.mmcameracts.R;

public final class DragViewLayout extends FrameLayout {

    /**
     * Pixels. When non-zero it wins over dragMarginTopPercent.
     */
    public int dragMarginTop;
    /**
     * A percent of the parent height, used only when dragMarginTop is 0.
     */
    public int dragMarginTopPercent;
    /**
     * Pixels for the anchor height. When non-zero it wins over dragMinHeightPercent.
     */
    public int dragMinHeight;
    public int dragMinHeightPercent;
    public boolean initAnimationEnable = true;
    /**
     * A value of 1 skips the initial animation to the first position.
     */
    public int initGravity;
    public static final boolean DEBUG = false;
    /**
     * Written in onMeasure and read after the first layout. It stays 0 if both margin attributes
     * are 0.
     */
    public int topOffset;

    @SuppressWarnings("unused")
    public DragViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DragViewLayout, defStyleAttr, 0);

        dragMarginTop = array.getDimensionPixelSize(R.styleable.DragViewLayout_drag_margin_top, 0);
        dragMarginTopPercent = array.getInt(R.styleable.DragViewLayout_drag_margin_top_percent_of_parent, 0);

        dragMinHeight = array.getDimensionPixelSize(R.styleable.DragViewLayout_drag_min_height, 0);
        dragMinHeightPercent = array.getInt(R.styleable.DragViewLayout_drag_min_height_percent_of_parent, 0);

        initAnimationEnable = array.getBoolean(R.styleable.DragViewLayout_init_animation_enable, true);
        initGravity = array.getInt(R.styleable.DragViewLayout_init_gravity, 0);
        // A color of 0 counts as unset, and the DragLayout then keeps its own background.
        @ColorInt int color = array.getColor(R.styleable.DragViewLayout_drag_scroll_background, 0);
        LayoutInflater.from(context).inflate(R.layout.drag_view_layout, this);
        if (color != 0) {
            ((DragLayout) findViewById(R.id.drag_layout)).setBackgroundColor(color);
        }
        // Runs only once, because the callback removes itself. The anchor's top is needed only
        // after the first layout.
        findViewById(R.id.bottom_anchor_point).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (findViewById(R.id.bottom_anchor_point) == null) {
                    return;
                }
                if (DragViewLayout.DEBUG)
                    Log.d("DragViewLayout", "");


                // Removed before any other work, so later layout passes never reset the maximum
                // drag or play the animation again.
                DragViewLayout.this.findViewById(R.id.bottom_anchor_point).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DragLayout dragLayout = findViewById(R.id.drag_layout);
                if (dragLayout == null) {
                    return;
                }

                // Reads false until the animated branch below has run once.
                boolean hasShake = CommonSharedPrefs.getBoolean("sticker_page", context, "first_in_sticker", false);
                if (DragViewLayout.DEBUG)
                    Log.d("DragViewLayout", "hasShake" + hasShake);
                // For example, an anchor top of 1500 with a topOffset of 300 gives a maximum drag
                // of 1200.
                float height = (DragViewLayout.this.findViewById(R.id.bottom_anchor_point)).getTop() * 1f - topOffset;
                ((DragLayout) DragViewLayout.this.findViewById(R.id.drag_layout)).setMaxTopDrag(height);
                if (initGravity != 1) {
                    if (!hasShake && initAnimationEnable) {
                        // The flag is written before the animation starts, so later views take the
                        // instant branch. It is written only when initAnimationEnable is true as
                        // well.
                        CommonSharedPrefs.putBoolean("sticker_page", context, "first_in_sticker", true);
                        ((DragLayout) DragViewLayout.this.findViewById(R.id.drag_layout)).animateToInitPosition(500, 900);
                    } else {
                        ((DragLayout) DragViewLayout.this.findViewById(R.id.drag_layout)).animateToInitPosition(0, 0);
                    }
                }
            }
        });

        array.recycle();
        setupTopClickListener();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measures every child first. The anchor, top view and DragLayout are then measured
        // again with exact specs, while this view keeps the size super gave it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int topSpecHeightMeasure;
        int dragLayoutHeightMeasure;
        if (dragMinHeight != 0) {
            // Bottom padding comes out of the anchor height: 400 with 20 padding gives 380.
            topSpecHeightMeasure = MeasureSpec.makeMeasureSpec(dragMinHeight - getPaddingBottom(), MeasureSpec.EXACTLY);
            findViewById(R.id.bottom_anchor_point).measure(widthMeasureSpec, topSpecHeightMeasure);
        } else if (dragMinHeightPercent != 0) {
            // Integer math multiplies before dividing: 30 percent of 2000 is 600, minus padding.
            topSpecHeightMeasure = MeasureSpec.makeMeasureSpec(dragMinHeightPercent * parentHeight / 100 - getPaddingBottom(), MeasureSpec.EXACTLY);
            findViewById(R.id.bottom_anchor_point).measure(widthMeasureSpec, topSpecHeightMeasure);
        }

        // When both margin attributes are 0, the top view and DragLayout keep super's measurements
        // and topOffset keeps its old value.
        if (dragMarginTop != 0) {
            topOffset = dragMarginTop;
            topSpecHeightMeasure = MeasureSpec.makeMeasureSpec(dragMarginTop, MeasureSpec.EXACTLY);
            findViewById(R.id.view_top).measure(widthMeasureSpec, topSpecHeightMeasure);
            // The DragLayout gets what is left: 2000 - 300 - 20 = 1680.
            dragLayoutHeightMeasure = MeasureSpec.makeMeasureSpec(parentHeight - dragMarginTop - getPaddingBottom(),
                    MeasureSpec.EXACTLY);
            ((DragLayout) findViewById(R.id.drag_layout)).measure(widthMeasureSpec, dragLayoutHeightMeasure);
        } else if (dragMarginTopPercent != 0) {
            // 15 percent of 2000 gives a topOffset of 300.
            topOffset = dragMarginTopPercent * parentHeight / 100;
            topSpecHeightMeasure = MeasureSpec.makeMeasureSpec(topOffset, MeasureSpec.EXACTLY);
            findViewById(R.id.view_top).measure(widthMeasureSpec, topSpecHeightMeasure);
            dragLayoutHeightMeasure = MeasureSpec.makeMeasureSpec(parentHeight - topOffset - getPaddingBottom(),
                    MeasureSpec.EXACTLY);
            ((DragLayout) findViewById(R.id.drag_layout)).measure(widthMeasureSpec, dragLayoutHeightMeasure);
        }
    }

    public final void setDragEnable(boolean enable) {
        ((DragLayout) findViewById(R.id.drag_layout)).setDragEnable(enable);
    }

    /**
     * The wrapper passes each callback on to the caller's listener before changing the top view's
     * visibility.
     */
    public final void setOnStateChangeListener(final @NonNull DragLayout.OnStateChangeListener onStateChangeListener) {
        ((DragLayout) findViewById(R.id.drag_layout)).setOnStateChangeListener(new DragLayout.OnStateChangeListener() {

            @Override
            public void onOffsetChanged(int topViewIndex, float openOffset,
                                                int offsetPixels) {
                onStateChangeListener.onOffsetChanged(topViewIndex, openOffset, offsetPixels);

            }

            @Override
            public void onStateChanged(int state) {
                onStateChangeListener.onStateChanged(state);
                if (DEBUG)
                    Log.d("DragViewLayout",
                            "state:" + state);

                // States 1 and 2 hide the top view, state 0 shows it, and any other value leaves
                // it as it is.
                switch (state) {
                    case 1:
                        DragViewLayout.this.findViewById(R.id.view_top).setVisibility(GONE);
                        break;
                    case 2:
                        DragViewLayout.this.findViewById(R.id.view_top).setVisibility(View.GONE);
                        break;
                    case 0:
                        DragViewLayout.this.findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    public final void setupTopClickListener() {
        findViewById(R.id.view_top).setOnClickListener(v -> {
            @SuppressWarnings("RestrictedApi") DragLayout dragLayout = (DragLayout) findViewById(R.id.drag_layout);
            if (dragLayout != null) {
                dragLayout.collapse();
            }
        });
    }

    /**
     * Removes any earlier children, so the DragLayout holds only the given view.
     */
    public final void setDragContent(View view) {
        ((DragLayout) findViewById(R.id.drag_layout)).removeAllViews();
        ((DragLayout) findViewById(R.id.drag_layout)).addView(view);
    }

    @SuppressWarnings("unused")
    public final void resetDrag() {
        @SuppressWarnings("RestrictedApi") DragLayout dragLayout = (DragLayout) findViewById(R.id.drag_layout);
        if (dragLayout != null) {
            dragLayout.reset();
        }
    }
}
