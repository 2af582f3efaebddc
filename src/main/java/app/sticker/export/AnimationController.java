package app.sticker.export;

import android.view.View;

import app.editor.graphics.mask.brush.LayerOperationListener;

/**
 * Shows the state of a sticker export over the page: it is bound to the page's layer listener and
 * to the container and bottom views, and shows them while a result path is set.
 */
public class AnimationController {
    public LayerOperationListener listener;
    public View containerView;
    public View bottomView;
    public String status;
    public String path;

    public void bindViews(LayerOperationListener listener, View containerView, View bottomView) {
        this.listener = listener;
        this.containerView = containerView;
        this.bottomView = bottomView;
    }

    /** Takes the status and the result path; the bound views show while there is a path. */
    public void applyStatus(String status, String path) {
        this.status = status;
        this.path = path;
        int visibility = path != null ? View.VISIBLE : View.GONE;
        if (containerView != null) {
            containerView.setVisibility(visibility);
        }
        if (bottomView != null) {
            bottomView.setVisibility(visibility);
        }
    }
}
