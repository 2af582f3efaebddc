package app.device.util;

import app.stats.bridge.EventReportKt;

/** The privacy agreement's answers, sent through the stats bridge. */
public final class PrivacyAgreementStats {

    private PrivacyAgreementStats() {
    }

    public static void markDismiss() {
        EventReportKt.reportNameOnly("privacy_agreement_dismiss");
    }

    public static void reportAgree() {
        EventReportKt.reportNameOnly("privacy_agreement_agree");
    }

    public static void reportRefuse() {
        EventReportKt.reportNameOnly("privacy_agreement_refuse");
    }
}
