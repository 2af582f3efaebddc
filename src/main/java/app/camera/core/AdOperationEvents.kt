package app.camera.core

import app.stats.bridge.EventReportKt

/** An ad's operation (request, impression, click, close) in an ad slot, with the ad's network as its source. */
fun reportAdOperation(
    name: String, fromSource: String? = null, operation: String? = null, pageId: String? = null,
    slotId: String? = null, category: String? = null, adType: String? = null, style: String? = null,
    result: String? = null, source: String? = null
) {
    EventReportKt.reportLargeEvent(name, fromSource, operation, pageId, slotId, category, adType, style, result, source, null)
}

/** A back press that leaves a page: how it was pressed and on which page. */
fun reportBackEvent(name: String, page: String?) {
    EventReportKt.reportNamedEventPair(name, null, page)
}
