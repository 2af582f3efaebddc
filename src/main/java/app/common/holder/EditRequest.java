package app.common.holder;

/** A request to open an editor on the page's picture: what to edit and the picture it edits. */
public class EditRequest {
    public static final int TYPE_EDIT = 0;
    public static final int TYPE_CROP = 1;

    public final int type;
    public String source;

    public EditRequest(int type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
