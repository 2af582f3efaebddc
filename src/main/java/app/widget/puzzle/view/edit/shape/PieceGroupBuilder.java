/*
 * Builds a PieceGroupRenderer from ChartData. Type 0 gives an AxisPieceGroup subclass and any
 * other type a LinkedPieceGroup subclass. Each subclass's init replays data.axes as operations
 * chosen by each AxisConfig's columns code. After the bounds are set, init runs, then style, mode
 * and min value are applied. Each data rect is then copied onto the vertex at the same index, and
 * compute and update run last.
 */
package app.widget.puzzle.view.edit.shape;

import android.graphics.RectF;

import app.chart.model.AxisConfig;
import app.chart.model.ChartData;
import app.chart.model.FloatRect;
import app.widget.puzzle.view.edit.shape.axis.AxisPieceGroup;
import app.widget.puzzle.view.edit.shape.linked.LinkedPieceGroup;

public class PieceGroupBuilder
{
    public static PieceGroupRenderer build(final ChartData data)
    {
        PieceGroupRenderer pieceGroupPuzzle;

        if (data.type == 0)
        {
            pieceGroupPuzzle = new AxisPieceGroup()
            {
                @Override
                public void init()
                {
                    final int size = data.axes.size();
                    for (int i = 0; i < size; i++)
                    {
                        AxisConfig axisConfig = data.axes.get(i);

                        // Codes 0 to 4 are handled here. Any other code is skipped silently.
                        switch (axisConfig.columns)
                        {
                            case 1:
                                scale(axisConfig.target, 0.5f);
                                break;
                            case 4:
                                reset(axisConfig.target);
                                break;
                            case 2:
                                swapAxis(axisConfig.target, axisConfig.from, axisConfig.to);
                                break;
                            case 0:
                                place(axisConfig.target, axisConfig.getSpan(), 0.5f);
                                break;
                            case 3:
                                move(axisConfig.target, axisConfig.gap, axisConfig.getSpan());
                                break;
                        }
                    }
                }
            };
        }
        else
        {
            pieceGroupPuzzle = new LinkedPieceGroup()
            {
                @Override
                public void init()
                {
                    final int size = data.axes.size();
                    for (int i = 0; i < size; i++)
                    {
                        AxisConfig axisConfig = data.axes.get(i);

                        // The linked variant handles only codes 0, 1 and 2. Codes 3 and 4, which
                        // the axis variant uses, do nothing here.
                        switch (axisConfig.columns)
                        {
                            case 1:
                                fill(axisConfig.target, 0.5f, 0.5f, 0.5f, 0.5f);
                                break;
                            case 2:
                                link(axisConfig.target, axisConfig.from, axisConfig.to);
                                break;
                            case 0:
                                move(axisConfig.target, axisConfig.getSpan(), 0.5f);
                                break;
                        }
                    }
                }
            };
        }

        // RectF takes left, top, right and bottom, so data.strokeWidth becomes the top edge and
        // data.alpha the bottom. The bounds are set before init runs.
        pieceGroupPuzzle.setBounds(new RectF(data.left, data.strokeWidth, data.right, data.alpha));

        pieceGroupPuzzle.init();
        pieceGroupPuzzle.setStyle(data.style);
        pieceGroupPuzzle.setMode(data.mode);
        pieceGroupPuzzle.setMinValue(data.minValue);

        // Relies on getVertices holding at least as many entries as data.rects, matched by index.
        // Each rect's edges are written into the PointF objects returned by getTopLeft and
        // getBottomRight.
        for (int i = 0, count = data.rects.size(); i < count; i++)
        {
            FloatRect itemRect = data.rects.get(i);
            Vertex vertex = (Vertex) pieceGroupPuzzle.getVertices().get(i);

            vertex.getTopLeft().x = itemRect.left;
            vertex.getTopLeft().y = itemRect.top;
            vertex.getBottomRight().x = itemRect.right;
            vertex.getBottomRight().y = itemRect.bottom;
        }

        // Runs only after every rect has been copied, so compute and update see the final corner
        // positions.
        pieceGroupPuzzle.compute();
        pieceGroupPuzzle.update();

        return pieceGroupPuzzle;
    }
}
