package app.widget.core;

/** Told when a guide goes away. */
public interface GuideDismissListener {
    void onDismiss(StringUtils guide);
}
