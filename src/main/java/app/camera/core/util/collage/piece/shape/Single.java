package app.camera.core.util.collage.piece.shape;

import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;

/**
 * The layouts whose cells are cut by slanted lines (template type 0 when the collage editor is
 * started); straight grids are the other kind.
 */
public abstract class Single implements PieceGroupRenderer {
}
