package app.lazyload.fragment;

/**
 * The screenshot that ScreenshotHelper.capture takes; its only caller reads no member of it.
 */
public final class Screenshot {
}
