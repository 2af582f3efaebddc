package app.ads.rows;

import app.stats.bridge.EventReportKt;

import kotlin.jvm.internal.Intrinsics;

public final class StandardEventReporter {
    public static final StandardEventReporter INSTANCE = new StandardEventReporter();

    /**
     * Only name is null-checked; byEvent may be null.
     */
    public final void reportStandard(String name, String byEvent) {
        Intrinsics.checkNotNullParameter(name, "name");
        // every argument after byEvent is left out (null)
        EventReportKt.reportStandardEvent(name, byEvent, null, null, null, null, null, null, null, null, null);
    }

    public final void reportWithCategory(String name, String byEvent, String category) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(category, "category");
        // 131064 marks every argument after category as omitted.
        EventReportKt.reportDetailEventDefault(name, byEvent, category, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, 131064, null);
    }
}
