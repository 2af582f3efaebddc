package app.editor.graphics.mask.sticker.export.banner;

/** Something shown over the editor while an overlay runs: it can be shown, hidden and asked. */
public interface OverlayPanel {
    void show();

    void hide();

    boolean isShowing();
}
