package app.sticker.export;

import android.view.View;

import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.sticker.export.banner.OverlayPanel;
import app.photo.editor.ui.camera.tabs.export.ExportPage;

/**
 * Shows the state of a sticker export over the page: it is bound to the page's layer listener and
 * to the container and bottom views, and shows them while a result path is set. The editor's menu
 * (AdRequest) builds it as its layer page (22032).
 */
public class AnimationController extends ExportPage implements OverlayPanel {
    /** The menu's developer mode, given when the menu builds the page. */
    public boolean enabledFlag;
    public LayerOperationListener listener;
    public View containerView;
    public View bottomView;
    public String status;
    public String path;

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void bindViews(LayerOperationListener listener, View containerView, View bottomView) {
        this.listener = listener;
        this.containerView = containerView;
        this.bottomView = bottomView;
    }

    /** Takes the status and the result path; the bound views show while there is a path. */
    public void applyStatus(String status, String path) {
        this.status = status;
        this.path = path;
        setVisibility(path != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    /** Whether the bound container view shows. */
    @Override
    public boolean isShowing() {
        return containerView != null && containerView.getVisibility() == View.VISIBLE;
    }

    private void setVisibility(int visibility) {
        if (containerView != null) {
            containerView.setVisibility(visibility);
        }
        if (bottomView != null) {
            bottomView.setVisibility(visibility);
        }
    }
}
