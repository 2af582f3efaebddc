package app.face.core.feature.setup.init;

import app.sticker.manager.PageListener;

/**
 * Singleton PageListener with no overridden methods; the constructor is private, so use INSTANCE.
 */
public final  class EmptyPageListener implements PageListener {
    public static final EmptyPageListener INSTANCE = new EmptyPageListener();
    private EmptyPageListener() {}

}
