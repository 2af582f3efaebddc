package app.common.core.util.stats;

import app.stats.bridge.EventReportKt;

/** Reports the outcome of a refund request that the order page submitted. */
public final class RefundStats {

    public static void sendLogMessage(boolean success) {
        EventReportKt.reportNamedEvent("VIP_refund", String.valueOf(success));
    }
}
