/*
 * Draws a rule-of-thirds grid, two horizontal and two vertical lines, over a preview area. The
 * view always measures to the display size. setAspect stores a mode and a target aspect and
 * requests a redraw. onDraw then fits a rectangle of that aspect inside the display width and a
 * lazily supplied height bound, centres it with offsets, and draws the lines inside it with the
 * paint that initPaint styles at construction.
 */
package app.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import app.data.db.model.AspectMatcher;
import app.ad.util.DisplayUtils;
import app.camera.preview.DisplaySizeSupplier;
import app.camera.preview.PaintFactory;
import app.camera.preview.ViewportHeightSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class GridOverlayView extends View {
    /**
     * Zero means the grid covers the whole display whatever aspectMatcher holds.
     */
    public int mode;
    public AspectMatcher aspectMatcher;
    /**
     * Rectangle the grid spans and its offset within the view, recomputed on every onDraw.
     */
    public int displayWidth;
    public int displayHeight;
    public int offsetX;
    public int offsetY;
    public final Lazy paintLazy$delegate = LazyKt.lazy(PaintFactory.INSTANCE);
    /**
     * The supplier is given this view; its value is read as an int height bounding the fitted
     * rectangle and is computed only once.
     */
    public final Lazy heightOutFilterLazy$delegate = LazyKt.lazy(new ViewportHeightSupplier(this));
    public final Lazy displaySizeLazy$delegate = LazyKt.lazy(DisplaySizeSupplier.INSTANCE);

    private Paint getMPaint() {
        return (Paint) paintLazy$delegate.getValue();
    }

    private int getMHeightOutFilter() {
        return ((Number) heightOutFilterLazy$delegate.getValue()).intValue();
    }

    private Size getMDisplaySize() {
        return (Size) displaySizeLazy$delegate.getValue();
    }

    // Exposes the private display size to helpers outside this class
    public static final Size getDisplaySize(GridOverlayView view) {
        return view.getMDisplaySize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.displayWidth = getMDisplaySize().getWidth();
        this.displayHeight = getMDisplaySize().getHeight();
        // Fitting happens only when a mode is set and the requested aspect differs from the
        // display's own; otherwise the grid spans the full display.
        if (mode != 0 && this.aspectMatcher != null && !Intrinsics.areEqual(this.aspectMatcher, AspectMatcher.of(getMDisplaySize().getWidth(), getMDisplaySize().getHeight()))) {
            // Width is the limit when it is narrower than a full-height rectangle of the aspect:
            // full width, height from the ratio, centred vertically. E.g. width 1080, bound 1440,
            // aspect 1:1: 1080 < 1440, so the grid is 1080x1080 with offsetY (1440-1080)/2 = 180.
            if (this.displayWidth < getMHeightOutFilter() * this.aspectMatcher.getX() / this.aspectMatcher.getY()) {
                this.displayHeight = this.displayWidth * this.aspectMatcher.getY() / this.aspectMatcher.getX();
                this.offsetX = 0;
                this.offsetY = (getMHeightOutFilter() - this.displayHeight) / 2;
            } else {
                // Otherwise height is the limit: full bound height, width from the ratio, centred
                // against the display width. E.g. width 1080, bound 1440, aspect 9:16: width
                // 1440*9/16 = 810, offsetX (1080-810)/2 = 135.
                this.displayWidth = getMHeightOutFilter() * this.aspectMatcher.getX() / this.aspectMatcher.getY();
                this.displayHeight = getMHeightOutFilter();
                this.offsetX = (getMDisplaySize().getWidth() - this.displayWidth) / 2;
                this.offsetY = 0;
            }
        } else {
            this.displayWidth = getMDisplaySize().getWidth();
            this.displayHeight = getMDisplaySize().getHeight();
            this.offsetX = 0;
            this.offsetY = 0;
        }

        // Each line spans the rectangle at one or two thirds of its height or width, shifted by
        // the offsets.
        if (canvas != null)
            canvas.drawLine((float) this.offsetX + (float) 0, (float) this.offsetY + (float) this.displayHeight / (float) 3, (float) this.offsetX + (float) this.displayWidth, (float) this.offsetY + (float) this.displayHeight / (float) 3, this.getMPaint());
        if (canvas != null)
            canvas.drawLine((float) this.offsetX + (float) 0, (float) this.offsetY + (float) this.displayHeight / (float) 3 * (float) 2, (float) this.offsetX + (float) this.displayWidth, (float) this.offsetY + (float) this.displayHeight / (float) 3 * (float) 2, this.getMPaint());
        if (canvas != null)
            canvas.drawLine((float) this.offsetX + (float) this.displayWidth / (float) 3, (float) this.offsetY + (float) 0, (float) this.offsetX + (float) this.displayWidth / (float) 3, (float) this.offsetY + (float) this.displayHeight, this.getMPaint());
        if (canvas != null)
            canvas.drawLine((float) this.offsetX + (float) this.displayWidth / (float) 3 * (float) 2, (float) this.offsetY + (float) 0, (float) this.offsetX + (float) this.displayWidth / (float) 3 * (float) 2, (float) this.offsetY + (float) this.displayHeight, this.getMPaint());
    }

    @Override
    public void onMeasure(int requireWidth, int requireHeight) {
        super.onMeasure(requireWidth, requireHeight);
        // Parent specs are ignored so the overlay always matches the display size.
        setMeasuredDimension(getMDisplaySize().getWidth(), getMDisplaySize().getHeight());
    }

    public final void initPaint() {
        getMPaint().setColor(ContextCompat.getColor(getContext(), R.color.d8));
        getMPaint().setAntiAlias(true);
        getMPaint().setStrokeWidth(DisplayUtils.dp2px(getContext(), 1));
    }

    public final void setAspect(int mode, AspectMatcher aspectMatcher) {
        this.mode = mode;
        this.aspectMatcher = aspectMatcher;
        // postInvalidate can be called from any thread; the rectangle is recomputed in the next
        // onDraw.
        this.postInvalidate();
    }

    public GridOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Seeds the rectangle with the full display before the first draw.
        this.displayWidth = getMDisplaySize().getWidth();
        this.displayHeight = getMDisplaySize().getHeight();
        this.initPaint();
    }
}
