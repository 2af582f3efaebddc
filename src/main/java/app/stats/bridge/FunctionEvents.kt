package app.stats.bridge

/** An edit function used: its module under "category_s", the item under "to_position_s" and the action under "action_s". */
fun reportStandardEvent(name: String, module: String? = null, action: String? = null, resourceId: String? = null) {
    EventReportKt.reportPositionEvent(name, null, module, null, resourceId, null, null, null, null, null, action, null, null, null, null)
}

/** A guide shown: its name under "guide_show_name_s". */
fun reportGuideShow(biz: String) {
    EventReportKt.reportGuideShowSimple(biz, null, null, null)
}

/** A guide's exit or button: the guide under "guide_show_name_s", the action under "guide_click_name_s". */
fun reportGuideAction(biz: String, action: String) {
    EventReportKt.reportGuideShowWithClick(biz, null, null, action)
}
