package app.widget.core;

/** Told when a guide goes away. */
public interface FilterGroup {
    void onDismiss(StringUtils guide);
}
