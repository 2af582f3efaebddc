package app.gallery.ui.core.rows;

import app.report.EventReporter;

/** Stats for the picture preview pages. */
public final class PreviewStats {
    public static final PreviewStats INSTANCE = new PreviewStats();

    public final void logEvent(String target, String name) {
        EventReporter.logEvent(target, name);
    }
}
