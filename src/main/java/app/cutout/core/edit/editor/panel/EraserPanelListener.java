/*
 * Eraser panel callbacks: undo and redo, erase mode, pen size and apply.
 */
package app.cutout.core.edit.editor.panel;

public interface EraserPanelListener extends EditListener {
    void undo();

    void setEraseMode(int mode);

    void setPenSize(int size);

    void redo();

    void apply();
}
