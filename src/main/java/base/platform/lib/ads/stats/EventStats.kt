package base.platform.lib.ads.stats

import app.stats.bridge.EventReportKt

/** A user property: sent as an event named by the property, with its value and scope. */
fun reportUserProperty(name: String, value: String?, scope: String?) {
    EventReportKt.reportNamedEventPair(name, value, scope)
}

/** A short event: its source, category and description. */
fun reportMinimalEvent(name: String, fromSource: String? = null, category: String? = null, desc: String? = null) {
    EventReportKt.reportDetailEventBasic(name, fromSource, category, desc, null)
}

/** A page event with how long the page was shown, in milliseconds. */
fun reportStandardEvent(name: String, fromSource: String? = null, durationTime: Long? = null) {
    EventReportKt.reportDurationEvent(name, fromSource, null, null, null, null, durationTime, null, null, null, null)
}
