/*
 * Reports a "flow_card" session event by reordering its eight arguments into the positional slots
 * of EventReportKt.reportSessionEventShort. The two slots that have no value get null and an empty
 * string.
 */
package app.stats.bridge;

/**
 * flow_card 打点工具类
 */
public class FlowCardLogger {

    public static void logFlowCard(String category, String eventId, String pkg,
                                     String fromTab, String uiClickPosition, String uiClickId,
                                     String uiCurrentTabName, String uiLocationName) {
        EventReportKt.reportSessionEventShort(
                "flow_card",
                uiCurrentTabName,
                eventId,
                uiLocationName,
                uiClickPosition,
                null,
                category,
                fromTab,
                uiClickId,
                pkg,
                "");
    }

}
