package app.stats.bridge

/** An edit function used: its module under "category_s", the item under "to_position_s" and the action under "action_s". */
fun reportStandardEvent(name: String, module: String? = null, action: String? = null, resourceId: String? = null) {
    EventReportKt.reportPositionEvent(name, null, module, null, resourceId, null, null, null, null, null, action, null, null, null, null)
}
