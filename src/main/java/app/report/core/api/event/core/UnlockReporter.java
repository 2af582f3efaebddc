package app.report.core.api.event.core;

import app.report.EventReporter;

/** Reports a template unlocked by the user, by its id. */
public final class UnlockReporter {

    private UnlockReporter() {
    }

    public static void report(String templateId) {
        EventReporter.logEventWithSourceNoFlag(null, "template_unlock", templateId);
    }
}
