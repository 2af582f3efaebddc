package app.home.gesture;

/** What the cutout drawing view reports after each stroke: whether undo and redo have steps. */
public interface ShapeType {
    void onPenChanged(boolean canUndo);

    void onShapeChanged(boolean canRedo);
}
