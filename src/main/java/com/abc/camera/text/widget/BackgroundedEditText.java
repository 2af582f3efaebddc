/*
 * Edit text widget that can paint a filled, rounded backdrop behind its text, sized to the text's
 * lines rather than to the whole view. Each layout pass recomputes the first-line and last-line
 * rectangles, and each text change refreshes cutoutDisabled. Each draw then paints the backdrop
 * from those rectangles before the normal text drawing. One chosen color plays two roles: with the
 * backdrop shown it fills the backdrop and a contrasting text color is picked, otherwise it
 * becomes the text color. The same backdrop, plus a StaticLayout rendering of the text, can also
 * be drawn into an offscreen bitmap.
 */
package com.abc.camera.text.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.font.page.app.text.TextChecker;
import app.ad.util.DisplayUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class BackgroundedEditText extends AppCompatEditText {
    /**
     * Radius computed once at construction from 12 via DisplayUtils.dpToPx; used for every corner
     * and as the upper bound of the notch radius where the upper lines step in to the last line.
     */
    public final float cornerRadius = DisplayUtils.dpToPx(getContext(), 12.0F);

    /**
     * Whether the background is visible or not.
     */
    public boolean backgroundVisible;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Outline of the background when the text spans several lines.
     */
    public final Lazy<Path> backgroundPath = LazyKt.lazy(() -> new Path());
    /**
     * Rectangle of the last line, grown outward by the padding; it is also the whole backdrop when
     * the text has one line or cutoutDisabled is set.
     */
    public Rect lastLineBounds = new Rect();
    public Rect firstLineBounds = new Rect();

    /**
     * When set, the background is drawn as a single rounded rectangle instead of the per-line
     * outline. Updated from the text on every change.
     */
    public boolean cutoutDisabled;
    public int textBackgroundColor;
    /**
     * Last color chosen through setColor or setCurrentColor; setBackgroundVisible reapplies it, so
     * toggling the backdrop moves this color between the text and the backdrop.
     */
    public int currentColor = Color.WHITE;

    public BackgroundedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * One Path object is created on first use and reused; drawBackgroundShape resets it before
     * each rebuild.
     */
    private Path getBackgroundPath() {
        return backgroundPath.getValue();
    }

    /**
     * textBackgroundColor is still 0 here, so the paint starts transparent until a color is
     * applied while the backdrop is visible.
     */
    public final void initPaint() {
        backgroundPaint.setColor(textBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public final boolean isBackgroundVisible() {
        return backgroundVisible;
    }

    public final int getCurrentColor() {
        return currentColor;
    }

    public final void setCurrentColor(int color) {
        currentColor = color;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Caret's placement depends on the text.
        if (text != null) {
            setSelection(text.length());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Line bounds depend on the layout, so they are recomputed here.
        computeLineBounds();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Recomputed on every edit from TextChecker's result on the whole text; computeLineBounds
        // and drawBackgroundShape both branch on it, and the bounds only follow on the next layout
        // pass.
        cutoutDisabled = TextChecker.Companion.check(String.valueOf(text));
    }

    @Override
    public void draw(Canvas canvas) {
        // The view's own background drawable is dropped on every draw, so only the shape painted
        // below appears behind the text.
        if (getBackground() != null) {
            setBackground(null);
        }
        // The backdrop is skipped for null or whitespace-only text; it is painted before
        // super.draw so the text lands on top of it.
        if (backgroundVisible) {
            Editable text = getText();
            if (text != null && !StringsKt.isBlank(text)) {
                drawBackgroundShape(canvas);
            }
        }
        super.draw(canvas);
    }

    public final void setBackgroundVisible(boolean visible) {
        // applyTextColor reads the new flag, so the flag must be set first; for example, turning
        // the backdrop off makes currentColor the text color again.
        backgroundVisible = visible;
        applyTextColor(currentColor);
        invalidate();
    }

    public final void applyTextColor(int newTextColor) {
        if (backgroundVisible) {
            setTextBackgroundColor(newTextColor);
        } else {
            setTextColor(newTextColor);
        }
    }

    public final void setColor(int color) {
        currentColor = color;
        applyTextColor(color);
        invalidate();
    }

    private void setTextBackgroundColor(int color) {
        // A white background gets black text, any other non-transparent background gets white text
        if (color == Color.WHITE) {
            setTextColor(Color.BLACK);
        } else if (color != Color.TRANSPARENT) {
            setTextColor(Color.WHITE);
        }

        // A transparent color leaves the text color unchanged and makes the backdrop paint
        // transparent.
        textBackgroundColor = color;
        backgroundPaint.setColor(color);
    }

    public final void drawBackgroundShape(Canvas canvas) {
        // A single rounded rectangle from lastLineBounds is drawn when cutoutDisabled is set or
        // there is one line; otherwise the path below traces the upper block and the narrower last
        // line as one outline.
        if (cutoutDisabled || getLineCount() < 2) {
            if (canvas != null) {
                canvas.drawRoundRect(new RectF(lastLineBounds), cornerRadius, cornerRadius, backgroundPaint);
            }
            return;
        }

        RectF firstLineBounds = new RectF(this.firstLineBounds);
        RectF lastLineBounds = new RectF(this.lastLineBounds);
        // Width of the step between the upper block and the last line; after a multi-line layout,
        // computeLineBounds caps lastLineBounds.right at firstLineBounds.right, so it is not
        // negative.
        float concaveLineSize = firstLineBounds.right - lastLineBounds.right;


        /*
         * Concept for the little hole at the right side:
         * 1. Draw very first line. Put cursor to the starting position
         * 2. Apply curve for the top right corner
         * 3. Draw until the top-right corner of the last line that has a concave(little hole)
         * Concatenate holeRadius to currentX
         * 4. Draw until the right bottom corner of the last line
         * 5. Draw until the left bottom corner of the last line
         * 6. Draw the bottom left corner of the last line
         */

        getBackgroundPath().reset();

        // Starts on the left edge one radius below the top, so the first curve forms the top-left
        // corner; close() later returns here along a straight left edge.
        getBackgroundPath().moveTo(firstLineBounds.left, firstLineBounds.top + cornerRadius);
        getBackgroundPath().cubicTo(
                firstLineBounds.left, // bottom control x
                firstLineBounds.top + cornerRadius, // bottom control y
                firstLineBounds.left, // top control x
                firstLineBounds.top, // top control y
                firstLineBounds.left + cornerRadius, // end x
                firstLineBounds.top // end y
        );

        getBackgroundPath().lineTo(firstLineBounds.right - cornerRadius, firstLineBounds.top);
        getBackgroundPath().cubicTo(
                firstLineBounds.right - cornerRadius,
                firstLineBounds.top,
                firstLineBounds.right,
                firstLineBounds.top,
                firstLineBounds.right,
                firstLineBounds.top + cornerRadius
        );

        getBackgroundPath().lineTo(firstLineBounds.right, firstLineBounds.bottom - cornerRadius);

        float holeRadius;
        // The notch curves shrink to half the step when it is narrower than two radii, so they
        // meet without overlapping; with cornerRadius 30 px, a 40 px step gives holeRadius 20,
        // while a 100 px step keeps 30.
        if (concaveLineSize < cornerRadius * 2) {
            holeRadius = concaveLineSize / 2f;
        } else {
            holeRadius = cornerRadius;
        }
        getBackgroundPath().cubicTo(
                firstLineBounds.right,
                firstLineBounds.bottom - holeRadius,
                firstLineBounds.right,
                firstLineBounds.bottom,
                firstLineBounds.right - holeRadius,
                firstLineBounds.bottom
        );

        // A straight run along the bottom of the upper block is drawn only when the step exceeds
        // two radii; at exactly two radii the curve ends coincide, e.g. right 200, last right 140,
        // radius 30: both at 170.
        if (concaveLineSize > cornerRadius * 2) {
            getBackgroundPath().lineTo(lastLineBounds.right + holeRadius, firstLineBounds.bottom);
        }
        // Concave curve turning from the upper block's bottom edge into the last line's right
        // side, ending one holeRadius below the last line's top.
        getBackgroundPath().cubicTo(
                lastLineBounds.right + holeRadius,
                firstLineBounds.bottom,
                lastLineBounds.right,
                lastLineBounds.top,
                lastLineBounds.right,
                lastLineBounds.top + holeRadius
        );

        // Straight segments are added only where an edge is longer than two radii; shorter edges
        // are covered by the corner curves alone.
        if (lastLineBounds.height() > cornerRadius * 2) {
            getBackgroundPath().lineTo(lastLineBounds.right, lastLineBounds.bottom - cornerRadius);
        }

        getBackgroundPath().cubicTo(
                lastLineBounds.right,
                lastLineBounds.bottom - cornerRadius,
                lastLineBounds.right,
                lastLineBounds.bottom,
                lastLineBounds.right - cornerRadius,
                lastLineBounds.bottom
        );
        if (lastLineBounds.width() > cornerRadius * 2) {
            getBackgroundPath().lineTo(lastLineBounds.left + cornerRadius, lastLineBounds.bottom);
        }

        getBackgroundPath().cubicTo(
                lastLineBounds.left + cornerRadius,
                lastLineBounds.bottom,
                lastLineBounds.left,
                lastLineBounds.bottom,
                lastLineBounds.left,
                lastLineBounds.bottom - cornerRadius
        );

        // Closing draws the straight left edge back up to the start point.
        getBackgroundPath().close();

        if (canvas != null) {
            canvas.drawPath(getBackgroundPath(), backgroundPaint);
        }
    }

    /**
     * Grows the rectangle outward by the view's padding on every side, so the backdrop reaches
     * into the padding around the text.
     */
    public final void adjustForPadding(Rect rect) {
        rect.left -= getPaddingLeft();
        rect.top -= getPaddingTop();
        rect.right += getPaddingRight();
        rect.bottom += getPaddingBottom();
    }

    public final void computeLineBounds() {
        // With cutoutDisabled the backdrop is one rectangle across the full width, with the height
        // of all lines plus vertical padding; firstLineBounds is left as is because
        // drawBackgroundShape then ignores it.
        if (cutoutDisabled) {
            lastLineBounds = new Rect(
                    0,
                    0,
                    getWidth(),
                    getLineHeight() * getLineCount() + getPaddingBottom() + getPaddingTop()
            );
            return;
        }

        Layout layout = getLayout();
        // Without a layout, both rectangles keep their previous values.
        if (layout != null) {
            // The last line's right edge comes from its measured text width rather than the layout
            // width, so the backdrop hugs the text; line width 150 with left padding 16 gives
            // right 166 before the right padding is added.
            int rightestPosition = (int) layout.getLineWidth(getLineCount() - 1);
            getLineBounds(getLineCount() - 1, lastLineBounds);
            getLineBounds(0, firstLineBounds);

            lastLineBounds.right = rightestPosition + getPaddingLeft();

            adjustForPadding(lastLineBounds);
            if (getLineCount() > 1) {
                // Undo the top padding just added, then end the upper block where the last line
                // begins; after both are padded, each edge sits at that top plus the bottom
                // padding, so the two shapes share one edge.
                lastLineBounds.top += getPaddingTop();
                firstLineBounds.bottom = lastLineBounds.top;

                adjustForPadding(firstLineBounds);
                lastLineBounds.top += getPaddingBottom();

                // Keeps the last line no wider than the upper block, so concaveLineSize cannot go
                // negative.
                lastLineBounds.right = Math.min(firstLineBounds.right, lastLineBounds.right);
            } else {
                // A single line needs only lastLineBounds, so the first rectangle is zeroed.
                firstLineBounds.left = 0;
                firstLineBounds.top = 0;
                firstLineBounds.right = 0;
                firstLineBounds.bottom = 0;
            }
        }
    }

    /**
     * Renders the text together with its background into a bitmap.
     *
     * @return Bitmap
     */
    public final Bitmap toBitmap() {
        // Height is the line count times the line height plus vertical padding, the same as the
        // cutoutDisabled backdrop, rather than the view's height.
        int extraHeight = getLineHeight() * getLineCount() + getPaddingTop() + getPaddingBottom();
        // Each side is at least 1 because Bitmap.createBitmap rejects zero sizes, e.g. before the
        // view has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(
                Math.max(getWidth(), 1),
                Math.max(extraHeight, 1),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // Sets anti-aliasing and bitmap filtering on every paint drawn on this canvas, clearing no
        // flags.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawContent(canvas);
        return bitmap;
    }

    public final void drawContent(Canvas canvas) {
        // Same backdrop rule as draw, but super.draw is not called, so only the backdrop and the
        // text are rendered.
        if (backgroundVisible) {
            Editable text = getText();
            if (text != null && !StringsKt.isBlank(text)) {
                drawBackgroundShape(canvas);
            }
        }

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Clears IME composing spans from the text before it is laid out.
        clearComposingText();
        // The layout width excludes horizontal padding, and the canvas is shifted by the left and
        // top padding, so the text lines up with the padded backdrop rectangles.
        int staticLayoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        StaticLayout staticLayout;
        // StaticLayout.Builder exists from API 23 and here receives the text as a String, so spans
        // are dropped; older versions use the constructor with normal alignment, spacing
        // multiplier 1 and no extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Editable text = getText();
            staticLayout = StaticLayout.Builder.obtain(
                    String.valueOf(getText()),
                    0,
                    text == null ? 0 : text.length(),
                    getPaint(),
                    staticLayoutWidth
            ).build();
        } else {
            staticLayout = new StaticLayout(
                    getText(), getPaint(), staticLayoutWidth, Layout.Alignment.ALIGN_NORMAL,
                    1f, 0f, true
            );
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
