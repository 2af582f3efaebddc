package app.common.session;

import app.cutout.edit.page.LayerState;
import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.cutout.page.watermark.EditorLayer;

/** The edit session of a page: the layer its edits come from and the watermark layer it owns. */
public class Session {
    public Layer source;
    public EditorLayer owner;

    public Layer getSourceOf() {
        return source;
    }

    public EditorLayer getOwner() {
        return owner;
    }

    public void setSource(Layer source) {
        this.source = source;
    }

    /** Drops the source layer: nothing is selected. */
    public void clear() {
        this.source = null;
    }

    /** A new state for the session's source layer. */
    public LayerState createState() {
        LayerState state = new LayerState();
        state.target = source;
        return state;
    }
}
