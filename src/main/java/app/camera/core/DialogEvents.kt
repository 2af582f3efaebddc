package app.camera.core

import app.stats.bridge.EventReportKt

/** Screen and dialog events, sent through the stats bridge: the dialog type goes in the category, its option in the position. */
fun reportStandardEvent(name: String, dialogType: String? = null, dialogOptionType: String? = null) {
    EventReportKt.reportStandardEvent(name, null, dialogType, dialogOptionType, null, null, null, null, null, null, null)
}

/** A click in a dialog: as reportStandardEvent, with the clicked button as the action. */
fun reportDialogEvent(name: String, dialogType: String? = null, dialogOptionType: String? = null, dialogClickType: String? = null) {
    EventReportKt.reportStandardEvent(name, null, dialogType, dialogOptionType, null, null, null, null, null, null, dialogClickType)
}
