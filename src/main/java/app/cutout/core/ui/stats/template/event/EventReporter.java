package app.cutout.core.ui.stats.template.event;

import java.util.LinkedHashSet;
import java.util.Set;

import app.domain.core.template.usage.core.TemplateReport;

/** Stats of the cutout templates: events go to the app's event sink, template use is kept. */
public final class EventReporter {
    public static final Usage reporter = new Usage();

    private EventReporter() {
    }

    /** Sends an event with the screen it came from and the action taken. */
    public static void report(String name, String source, String action) {
        app.report.EventReporter.logEventWithFlag(null, name, source, action);
    }

    /** The templates used, and the last use reported. */
    public static class Usage {
        public final Set<String> usedIds = new LinkedHashSet<>();
        public TemplateReport last;

        public void markUsed(String id) {
            if (id != null) {
                usedIds.add(id);
            }
        }

        public void recordStatus(TemplateReport report) {
            last = report;
        }
    }
}
