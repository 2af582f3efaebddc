package app.cutout.edit.ui.editor.helper;

/** Follows the sections shown by the edit screen's tab list, for the screen's ad request. */
public class Tracker {
    public final AdRequest adRequest;
    public EditSectionSource listener;

    public Tracker(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public void setListener(EditSectionSource listener) {
        this.listener = listener;
    }
}
