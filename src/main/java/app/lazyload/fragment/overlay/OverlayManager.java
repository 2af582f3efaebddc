/*
 * Registry that adds and removes overlay listeners and can be released.
 */
package app.lazyload.fragment.overlay;

/**
 * 视图管理
 *
 */
public interface OverlayManager {

    void addListener(OverlayListener cb);

    void removeListener(OverlayListener cb);


    void release();
}
