/*
 * Exit panel callbacks: showing it and confirming the exit.
 */
package app.cutout.core.edit.editor.panel;

public interface ExitPanelListener extends EditListener {
    void confirm();

    void onShow();
}
