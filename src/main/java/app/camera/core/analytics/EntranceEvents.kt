package app.camera.core.analytics

import app.stats.bridge.EventReportKt

/** An entrance event of the home feed, sent through the stats bridge: the tab goes in the source, the section in the page, the card's tag in the category. */
fun reportStandardEvent(event: String, tabs: String? = null, section: String? = null, rcmd: String? = null) {
    EventReportKt.reportStandardEvent(event, tabs, rcmd, null, null, section, null, null, null, null, null)
}
