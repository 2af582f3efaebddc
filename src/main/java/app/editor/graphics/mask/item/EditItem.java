package app.editor.graphics.mask.item;

/**
 * What a layer of the cutout editor edits: its kind ({@code type}), the item type of the panel
 * that serves it ({@code itemType}: 21100 all, 21101 background, else a layer), its state and the
 * id of its text.
 */
public class EditItem implements Cloneable {
    public int type;
    public int itemType;
    public int state;
    public String textId;

    public EditItem copy() {
        try {
            return (EditItem) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
