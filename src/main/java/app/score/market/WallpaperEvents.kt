package app.score.market

import app.stats.bridge.EventReportKt

/** Wallpaper events, sent through EventReportKt: type goes under "type_s", source under "from_source_s". */
fun reportStandardEvent(name: String, type: String? = null, action: String? = null, source: String? = null) {
    EventReportKt.reportPositionEvent(name, source, null, null, null, null, type, null, null, null, action, null, null, null, null)
}

fun reportPageEvent(name: String, source: String? = null) {
    reportStandardEvent(name, source = source)
}
