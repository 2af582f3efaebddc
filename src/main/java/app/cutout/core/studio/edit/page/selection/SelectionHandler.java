package app.cutout.core.studio.edit.page.selection;

/** The item selected in the template list: its index and its key. */
public class SelectionHandler {
    public int selectedIndex = -1;
    public String selectedKey;

    public void setSelected(int index, String key) {
        this.selectedIndex = index;
        this.selectedKey = key;
    }
}
