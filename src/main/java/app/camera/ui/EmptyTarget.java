package app.camera.ui;

import app.camera.preview.AdCache;

/**
 * AdCache.Listener2 的实现，不附加任何行为
 */
public final class EmptyTarget implements AdCache.Listener2 {
}
