package app.ui.holder;

/** How a watermark is unlocked. */
public enum UnlockType {
    NONE
}
