/*
 * Holds the data for one operation row: a type code, optional text, a background element or a
 * layer, and a selected flag. Assigning a background element sets the type to 1 and assigning a
 * layer sets it to 2, so the type follows whichever was assigned last unless setType overrides it.
 */
package operation.model;

import app.editor.graphics.mask.brush.layer.Layer;
import app.camera.core.preview.BackgroundLayerElement;

public class OperationItem {
    public String text;
    public int type;
    public BackgroundLayerElement bgElement;
    public Layer layer;
    public boolean selected;

    public int getType() {
        return type;
    }

    public Layer getLayer() {
        return layer;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public BackgroundLayerElement getBackgroundElement() {
        return bgElement;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null element still sets type 1, which keeps a cleared row drawn as a background row.
     */
    public void setBackgroundElement(BackgroundLayerElement bgElement) {
        this.bgElement = bgElement;
        this.type = 1;
    }

    public void setLayer(Layer layer) {
        this.layer = layer;
        this.type = 2;
    }
}
