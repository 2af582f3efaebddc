package app.studio.core.ui.cutout.edit;

/** The host of the cutout editor's pages, which follows the editor's stage. */
public interface CutoutHost {
    void setStage(int stage);
}
