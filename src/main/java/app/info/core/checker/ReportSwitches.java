package app.info.core.checker;

import android.content.Context;

/**
 * The switches of the analytics SDK's own reports (its status codes, request logs and event logs).
 * They are off until the SDK sets them.
 */
public class ReportSwitches {
    public static boolean codeReportEnabled;
    public static boolean requestReportEnabled;
    public static boolean eventReportEnabled;

    public static boolean isVpnReady(Context context) {
        return context != null && codeReportEnabled;
    }

    public static boolean isRequestEnabled(Context context) {
        return context != null && requestReportEnabled;
    }

    public static boolean isEventEnabled(Context context) {
        return context != null && eventReportEnabled;
    }
}
