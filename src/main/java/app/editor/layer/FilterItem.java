/*
 * Holds one filter's id, type and process value; StickerLayer reads and writes these under the
 * JSON keys id, type and process, and copy returns a separate instance with the same three values.
 */
package app.editor.layer;

public class FilterItem {
    public int id;
    public int type;
    public float process;

    @Override
    public String toString() {
        return "[ id:" + this.id + ";type" + this.type + ";progress" + this.process + "]";
    }

    public FilterItem copy() {
        FilterItem item = new FilterItem();
        item.id = this.id;
        item.type = this.type;
        item.process = this.process;
        return item;
    }
}
