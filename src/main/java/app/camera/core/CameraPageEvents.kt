package app.camera.core

import app.stats.bridge.EventReportKt

/** The camera page was opened, from the given source. */
fun reportPageEntry(name: String, fromSource: String?) {
    EventReportKt.reportStandardEvent(name, fromSource, null, null, null, null, null, null, null, null, null)
}

/**
 * An action on the camera page, sent through the stats bridge: the source goes in fromSource, the
 * action's value in the category, the later fields in order, and the action last.
 */
fun reportPageEvent(
    name: String, fromSource: String?, action: String?, value: String? = null,
    fromPosition: String? = null, toPosition: String? = null, page: String? = null
) {
    EventReportKt.reportStandardEvent(name, fromSource, value, fromPosition, toPosition, page, null, null, null, null, action)
}
