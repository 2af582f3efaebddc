package app.cutout.core.edit.editor.panel;

/** A panel of the cutout editor, registered under its panel id; closed when the panel leaves. */
public interface EditListener {
    void close();
}
