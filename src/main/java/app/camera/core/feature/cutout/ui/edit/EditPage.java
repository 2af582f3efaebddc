package app.camera.core.feature.cutout.ui.edit;

/**
 * The edit page a guide dialog holds (GuideDialogView.getPage/setPage); nothing calls a member of it.
 */
public class EditPage {
}
