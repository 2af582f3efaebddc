package app.core.lib.module.stats

import app.stats.bridge.EventReportKt

/** A page's minimal event: its name, with the content type, title, source and extra of what it shows. */
fun reportMinimalEvent(name: String, type: Any? = null, title: String? = null, source: String? = null, extra: String? = null) {
    EventReportKt.reportDetailEventBasic(name, source, title, type?.toString(), extra)
}
