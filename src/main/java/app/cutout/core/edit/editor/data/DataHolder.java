package app.cutout.core.edit.editor.data;

import java.util.ArrayList;
import java.util.List;

import app.editor.graphics.mask.brush.layer.Layer;
import app.editor.graphics.mask.item.EditItem;

/** The item a panel edits now, and the layers the editor holds. */
public class DataHolder {
    public EditItem current;
    public final List<Layer> layers = new ArrayList<>();

    public void setCurrent(EditItem item) {
        this.current = item;
    }

    public List<Layer> getLayers() {
        return layers;
    }
}
