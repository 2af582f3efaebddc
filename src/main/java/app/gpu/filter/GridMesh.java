/*
 * Builds a triangle grid: for columns by rows cells it creates (columns+1)*(rows+1) vertices
 * spread evenly across clip space from -1 to 1, one texture coordinate per vertex and two
 * triangles per cell. The shared static factory does all the work, and the constructor hands its
 * GeometryParameter to Geometry.
 */
package app.gpu.filter;

import app.layout.geometry.Face;
import app.layout.geometry.Point2;

public final class GridMesh extends Geometry {
    public static final GridMesh.Factory factory = new GridMesh.Factory();

    public GridMesh(int columns, int rows) {
        super(factory.create(columns, rows));
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Both counts should be at least 1, since the spacing below divides by each of them.
         */
        public final GeometryParameter create(int columns, int rows) {
            int columnCount = columns + 1;
            int rowCount = rows + 1;
            int v_tot = columnCount * rowCount;
            Point2[] vertex = new Point2[v_tot];

            for(int j = 0; j < v_tot; ++j) {
                vertex[j] = new Point2(0.0F, 0.0F);
            }

            Point2[] textureUV = new Point2[v_tot];

            for(int j = 0; j < v_tot; ++j) {
                textureUV[j] = new Point2(0.0F, 0.0F);
            }

            int lastColumn = columnCount - 1;
            int lastRow = rowCount - 1;
            int f_tot = lastColumn * lastRow * 2;
            Face[] faces = new Face[f_tot];

            for(int j = 0; j < f_tot; ++j) {
                faces[j] = new Face(0, 0, 0);
            }

            float font_tx = (float)columnCount;
            float font_ty = (float)rowCount;

            for(int row = 0; row < rowCount; ++row) {
                for(int column = 0; column < columnCount; ++column) {
                    int index = row * columnCount + column;
                    float y = (float)row;
                    float x = (float)column;
                    // x runs left to right from -1 and y top to bottom from 1; with columns=2 the
                    // step is 2/2=1, so the vertices of a row sit at x=-1, 0 and 1.
                    vertex[index] = new Point2(2.0F / (font_tx - 1.0F) * x + -1.0F, 1.0F - 2.0F / (font_ty - 1.0F) * y);
                    // Texture coordinates use the same grid scaled to 0..1, with v flipped so row
                    // 0 gets v=1 and the last row gets v=0.
                    textureUV[index] = new Point2(x / (font_tx - 1.0F), 1.0F - y / (font_ty - 1.0F));
                }
            }

            // The first and last column add one triangle per row, inner columns two
            int faceIndex = 0;

            for(int row = 0; row < lastRow; ++row) {
                int nextRow = row + 1;
                for(int column = 0; column < columnCount; ++column) {
                    // Every cell is split along its top-right to bottom-left diagonal. An inner
                    // column emits the upper-left triangle of its own cell and the lower-right
                    // triangle of the cell to its left. Even and odd rows differ only in the order
                    // of those two triangles. For columns=2, rows=1: column 0 gives (0,1,3),
                    // column 1 gives (1,2,4) and (1,4,3), and column 2 gives (2,5,4), filling all
                    // 4 slots.
                    if (row % 2 == 0) {
                        if (column == 0) {
                            int top = row * columnCount + column;
                            faces[faceIndex] = new Face(top, top + 1, nextRow * columnCount + column);
                        } else if (column == lastColumn) {
                            int bottom = nextRow * columnCount + column;
                            faces[faceIndex] = new Face(row * columnCount + column, bottom, bottom - 1);
                        } else {
                            int top = row * columnCount + column;
                            int bottom = nextRow * columnCount + column;
                            faces[faceIndex] = new Face(top, top + 1, bottom);
                            ++faceIndex;
                            faces[faceIndex] = new Face(top, bottom, bottom - 1);
                        }
                    } else if (column == 0) {
                        int top = row * columnCount + column;
                        faces[faceIndex] = new Face(top, top + 1, nextRow * columnCount + column);
                    } else if (column == lastColumn) {
                        int bottom = nextRow * columnCount + column;
                        faces[faceIndex] = new Face(row * columnCount + column, bottom, bottom - 1);
                    } else {
                        int top = row * columnCount + column;
                        int bottom = nextRow * columnCount + column;
                        faces[faceIndex] = new Face(top, bottom, bottom - 1);
                        ++faceIndex;
                        faces[faceIndex] = new Face(top, top + 1, bottom);
                    }
                    ++faceIndex;
                }
            }

            return new GeometryParameter(vertex, textureUV, faces);
        }

    }
}
