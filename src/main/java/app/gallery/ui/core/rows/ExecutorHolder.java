/*
 * Singleton that hands each preview-page event straight to EventReporter.logEvent, passing target
 * and name unchanged.
 */
package app.gallery.ui.core.rows;

import app.report.EventReporter;

/** Stats for the picture preview pages. */
public final class ExecutorHolder {
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();

    public final void logEvent(String target, String name) {
        EventReporter.logEvent(target, name);
    }
}
