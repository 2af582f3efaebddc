/*
 * Section callback for brush actions such as commit, erase, redo and flips, with a hook for an
 * angle scroll listener.
 */
package app.ad.edit.core.tools.listener;

import app.section.registry.ClosableSectionProvider;
import app.widget.ruler.angle.callback.AngleScrollListener;

public interface BrushListener extends ClosableSectionProvider {
    void onCommit();
    void onErase();
    void onRedo();
    /**
     * The size arrives as a float, while other listeners pass int values.
     */
    void onSize(float size);
    void onStart();
    void setAngleScrollListener(AngleScrollListener listener);
    void reset();
    void flipHorizontal();
    void flipVertical();
}
