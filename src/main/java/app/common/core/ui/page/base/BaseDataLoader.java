package app.common.core.ui.page.base;

/** Base of the app's data loaders (the wallpaper loader extends it). */
public abstract class BaseDataLoader {
}
