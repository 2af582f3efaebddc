package app.zalrito.ui;

import app.lazyload.fragment.overlay.OverlayListener;

/**
 * Presenter of the face-fusion page: the page's base presenter, with the attached view handed
 * back as the page's own view type.
 */
public abstract class BasePresenter<V extends OverlayListener> extends app.ui.page.base.BasePresenter {

    /** The attached view, or null once it is detached or collected. */
    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) currentView();
    }
}
