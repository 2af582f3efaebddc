/*
 * Lays out and paints a photo collage from a PieceGroupRenderer and picks cells by touch. The
 * renderer gets the view's content area (size minus padding) through layoutPieces, both when a
 * layout is set and on each size change, and then supplies each cell's bounds by index. The pieces
 * list holds the photos in that same index order. pieceRect insets the cell bounds by the padding,
 * and onDraw and onTouchEvent both use it, so a tap hits exactly the painted area.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;

/**
 * Draws a collage: the layout's cells, each filled with its photo (centre-cropped), apart by the
 * piece padding, over the view's background. A tap selects the cell under it when touch is on.
 */
public class PuzzleView extends View {
    private PieceGroupRenderer puzzleLayout;
    /**
     * Photo for cell i sits at index i; the list may be shorter than the cell count or hold nulls,
     * and such cells are drawn without a photo.
     */
    private final List<Bitmap> pieces = new ArrayList<>();
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    /**
     * Cell index drawn with the selection stroke, or -1 for none; setSelected stores any value,
     * and onDraw marks only a cell whose index equals it.
     */
    private int selected = -1;
    private float piecePadding;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2f);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(0xFF00BCD4);
        selectedPaint.setStrokeWidth(4f);
    }

    public void setPuzzleLayout(PieceGroupRenderer layout) {
        puzzleLayout = layout;
        // A new layout drops all photos and the selection, so photos must be added after the
        // layout is set.
        pieces.clear();
        selected = -1;
        layoutPieces();
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        pieces.add(bitmap);
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        pieces.addAll(bitmaps);
        invalidate();
    }

    /** Replaces the photos with these, in cell order. */
    public void setBitmaps(List<Bitmap> bitmaps) {
        pieces.clear();
        addPieces(bitmaps);
    }

    public void setSelected(int index) {
        selected = index;
        invalidate();
    }

    /** The selected cell, -1 for none. */
    public int getSelected() {
        return selected;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /** The border: the gap between cells and round the edge, in pixels. */
    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    /** Redraws the selected cell's photo through the matrix: the rotate, mirror and flip tools. */
    public void transformSelected(Matrix matrix) {
        if (selected >= 0 && selected < pieces.size() && pieces.get(selected) != null) {
            Bitmap bitmap = pieces.get(selected);
            // The matrix is applied to the whole bitmap, so a 90-degree rotation swaps its width
            // and height; the new aspect is then centre-cropped again at draw time.
            pieces.set(selected, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
            invalidate();
        }
    }

    /** Drops the selection mark so that a capture shows the collage alone. */
    public void prepareForCapture() {
        selected = -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPieces();
    }

    private void layoutPieces() {
        // Before the first layout the size is 0, so the bounds wait for onSizeChanged.
        if (puzzleLayout != null && getWidth() > 0 && getHeight() > 0) {
            puzzleLayout.setBounds(new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
        }
    }

    /** Cell index inset by the padding: half of it between cells, all of it at the outer edge. */
    private RectF pieceRect(int index) {
        RectF cell = new RectF(puzzleLayout.getPieceBounds(index));
        float half = piecePadding / 2;
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        // An edge on or past the content boundary is inset by the whole padding, an inner edge by
        // half, so two neighbours add up to one full gap: with padding 8, a left-edge cell moves
        // its left by 8 and the cell beside it by 4, leaving 4 + 4 = 8 between them.
        cell.left += cell.left <= left ? piecePadding : half;
        cell.top += cell.top <= top ? piecePadding : half;
        cell.right -= cell.right >= right ? piecePadding : half;
        cell.bottom -= cell.bottom >= bottom ? piecePadding : half;
        return cell;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int count = puzzleLayout.getPieceCount();
        for (int i = 0; i < count; i++) {
            RectF rect = pieceRect(i);
            // Cells with no photo still get their line and selection strokes.
            if (i < pieces.size() && pieces.get(i) != null) {
                Bitmap bitmap = pieces.get(i);
                canvas.drawBitmap(bitmap, centerCrop(bitmap, rect), rect, bitmapPaint);
            }
            if (needDrawLine) {
                canvas.drawRect(rect, linePaint);
            }
            if (i == selected) {
                canvas.drawRect(rect, selectedPaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), linePaint);
        }
    }

    /** The part of the bitmap with the rect's aspect ratio, centred. */
    private static Rect centerCrop(Bitmap bitmap, RectF rect) {
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // An empty or inverted cell falls back to the whole bitmap, which also avoids dividing by
        // a zero scale below.
        if (rect.width() <= 0 || rect.height() <= 0) {
            return new Rect(0, 0, bw, bh);
        }
        // The larger ratio makes the bitmap cover the cell, so the source rect is the cell size
        // divided by it: a 400x200 bitmap in a 100x100 cell gives scale max(0.25, 0.5) = 0.5, a
        // 200x200 source, left (400 - 200) / 2 = 100, so Rect(100, 0, 300, 200).
        float scale = Math.max(rect.width() / bw, rect.height() / bh);
        int w = Math.round(rect.width() / scale), h = Math.round(rect.height() / scale);
        int l = (bw - w) / 2, t = (bh - h) / 2;
        return new Rect(l, t, l + w, t + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return super.onTouchEvent(event);
        }
        // Selection happens on release; the first cell whose padded rect holds the point wins, and
        // a tap in a gap selects nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < puzzleLayout.getPieceCount(); i++) {
                if (pieceRect(i).contains(event.getX(), event.getY())) {
                    setSelected(i);
                    performClick();
                    break;
                }
            }
        }
        // Returning true also for ACTION_DOWN keeps the later ACTION_UP coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
