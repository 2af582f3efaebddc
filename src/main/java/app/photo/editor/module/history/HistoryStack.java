package app.photo.editor.module.history;

/** The undo history of the photo editor; a page that records steps in it is a HistoryStep. */
public class HistoryStack {

    /** Marks a host whose edits are recorded as history steps. */
    public interface HistoryStep {
    }
}
