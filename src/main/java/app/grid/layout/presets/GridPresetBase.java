package app.grid.layout.presets;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;
import app.widget.puzzle.view.edit.shape.Vertex;

/**
 * A numbered grid layout: each variant cuts the outer bounds into cells with straight lines, in
 * the steps that buildLayout runs. After each step the cells are ordered top to bottom, then left
 * to right, and the later steps name cells by that order.
 */
public abstract class GridPresetBase implements PieceGroupRenderer {
    protected final int variant;
    private String code;
    private final List<RectF> cells = new ArrayList<>();

    public GridPresetBase(int variant) {
        this.variant = variant;
    }

    /** Runs the variant's steps on the single cell that setBounds leaves. */
    public abstract void buildLayout();

    public abstract int getVariantCount();

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The variant, which the collage editor receives as its theme. */
    public int getColumnCount() {
        return variant;
    }

    public int getPresetId() {
        return variant;
    }

    @Override
    public void setBounds(RectF bounds) {
        cells.clear();
        cells.add(new RectF(bounds));
        buildLayout();
    }

    @Override
    public int getPieceCount() {
        return cells.size();
    }

    @Override
    public RectF getPieceBounds(int index) {
        return cells.get(index);
    }

    /** Cuts cell index in two with one line; ratio is where the line falls from the top or left. */
    protected void split(int index, Vertex.Orientation orientation, float ratio) {
        RectF cell = cells.remove(index);
        if (orientation == Vertex.Orientation.HORIZONTAL) {
            float y = cell.top + cell.height() * ratio;
            cells.add(new RectF(cell.left, cell.top, cell.right, y));
            cells.add(new RectF(cell.left, y, cell.right, cell.bottom));
        } else {
            float x = cell.left + cell.width() * ratio;
            cells.add(new RectF(cell.left, cell.top, x, cell.bottom));
            cells.add(new RectF(x, cell.top, cell.right, cell.bottom));
        }
        sort();
    }

    /** Cuts cell index into parts equal bands, with lines of the given orientation. */
    protected void splitRange(int index, int parts, Vertex.Orientation orientation) {
        RectF cell = cells.remove(index);
        for (int i = 0; i < parts; i++) {
            if (orientation == Vertex.Orientation.HORIZONTAL) {
                cells.add(new RectF(cell.left, cell.top + cell.height() * i / parts,
                        cell.right, cell.top + cell.height() * (i + 1) / parts));
            } else {
                cells.add(new RectF(cell.left + cell.width() * i / parts, cell.top,
                        cell.left + cell.width() * (i + 1) / parts, cell.bottom));
            }
        }
        sort();
    }

    /** Cuts cell index into (horizontalLines + 1) rows by (verticalLines + 1) equal columns. */
    protected void splitGrid(int index, int horizontalLines, int verticalLines) {
        RectF cell = cells.remove(index);
        int rows = horizontalLines + 1;
        int columns = verticalLines + 1;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                cells.add(new RectF(cell.left + cell.width() * c / columns, cell.top + cell.height() * r / rows,
                        cell.left + cell.width() * (c + 1) / columns, cell.top + cell.height() * (r + 1) / rows));
            }
        }
        sort();
    }

    /** Cuts cell index into four with a cross: a horizontal line at hRatio, a vertical one at vRatio. */
    protected void splitPair(int index, float hRatio, float vRatio) {
        RectF cell = cells.remove(index);
        float y = cell.top + cell.height() * hRatio;
        float x = cell.left + cell.width() * vRatio;
        cells.add(new RectF(cell.left, cell.top, x, y));
        cells.add(new RectF(x, cell.top, cell.right, y));
        cells.add(new RectF(cell.left, y, x, cell.bottom));
        cells.add(new RectF(x, y, cell.right, cell.bottom));
        sort();
    }

    /** A cross whose two lines fall at the same ratio. */
    protected void splitSingle(int index, float ratio) {
        splitPair(index, ratio, ratio);
    }

    /** Cuts cell index into five: four cells turning round a centre cell of a third each way. */
    protected void splitFull(int index) {
        RectF c = cells.remove(index);
        float x1 = c.left + c.width() / 3, x2 = c.left + c.width() * 2 / 3;
        float y1 = c.top + c.height() / 3, y2 = c.top + c.height() * 2 / 3;
        cells.add(new RectF(c.left, c.top, x2, y1));
        cells.add(new RectF(x2, c.top, c.right, y2));
        cells.add(new RectF(c.left, y1, x1, c.bottom));
        cells.add(new RectF(x1, y1, x2, y2));
        cells.add(new RectF(x1, y2, c.right, c.bottom));
        sort();
    }

    private void sort() {
        Collections.sort(cells, (a, b) -> a.top != b.top ? Float.compare(a.top, b.top) : Float.compare(a.left, b.left));
    }
}
