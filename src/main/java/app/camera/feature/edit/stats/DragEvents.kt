package app.camera.feature.edit.stats

import app.stats.bridge.EventReportKt

/**
 * An icon dragged on a page (the module), sent through the stats bridge: where it came from and
 * went to, the place it was dropped and the feature found there.
 */
fun reportDragEvent(action: String, from: String?, to: String?, place: String?, feature: String?, module: String) {
    EventReportKt.reportStandardEvent(module, null, feature, from, to, place, null, null, null, null, action)
}
