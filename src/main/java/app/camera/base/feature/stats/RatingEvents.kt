package app.camera.base.feature.stats

import app.stats.bridge.EventReportKt

/** Rating events, sent through EventReportKt: element goes under "category_s", target under "package_s". */
fun reportLargeEvent(name: String, action: String? = null, element: String? = null, target: String? = null) {
    EventReportKt.reportPositionEvent(name, null, element, null, null, null, null, null, null, null, action, target, null, null, null)
}

fun reportPositionEvent(name: String) {
    reportLargeEvent(name)
}
