package app.camera.core

import android.os.Bundle
import app.data.core.db.AppInitializer
import app.stats.bridge.EventReportKt

/**
 * Statistics events of the pages: each report becomes one event bundle ("name_s" plus each given
 * field under its parameter name, "<field>_s"), handed to the app's event sink.
 * Fields left out or null are not put. The forms that take a mask are the Kotlin default-argument
 * calls as Java writes them: a set bit i leaves field i out.
 */
object Analytics {

    /** The event code of the app's page statistics. */
    const val EVENT_CODE = 67247477

    private fun send(name: String, vararg fields: Pair<String, Any?>) {
        val bundle = Bundle()
        bundle.putString("name_s", name)
        for ((key, value) in fields) {
            if (value != null) bundle.putString(key + "_s", value.toString())
        }
        logEvent(EVENT_CODE, bundle)
    }

    private fun sendMasked(name: String, mask: Int, fields: Array<Any?>) {
        val pairs = ArrayList<Pair<String, Any?>>()
        for (i in fields.indices) {
            if (mask and (1 shl (i + 1)) == 0) pairs.add(Pair("f" + (i + 1), fields[i]))
        }
        send(name, *pairs.toTypedArray())
    }

    // ---- the Java forms with a default mask: EventReportKt's forms of the same shape ----

    @JvmStatic
    fun reportEvent(name: String, p1: String?, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: String?, p8: String?, p9: String?, p10: String?, p11: String?, p12: Int?, p13: String?, p14: String?, p15: String?, p16: String?, mask: Int, marker: Any?) =
        EventReportKt.reportDetailEventDefault(name, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, mask, marker)

    @JvmStatic
    fun `reportEvent$default`(name: String, p1: String?, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: String?, p8: String?, p9: String?, p10: String?, p11: String?, p12: Int?, p13: String?, p14: String?, p15: String?, p16: String?, mask: Int, marker: Any?) =
        EventReportKt.reportDetailEventDefault(name, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, mask, marker)

    @JvmStatic
    fun `reportEventDefault$default`(name: String, p1: String?, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: String?, p8: String?, p9: String?, p10: String?, p11: String?, p12: Int?, p13: String?, p14: String?, p15: String?, p16: String?, mask: Int, marker: Any?) =
        EventReportKt.reportDetailEventDefault(name, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, mask, marker)

    @JvmStatic
    fun reportEvent(name: String, p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?, p10: Any?, p11: Any?, p12: Any?, p13: Any?, p14: Any?, mask: Int, marker: Any?) =
        sendMasked(name, mask, arrayOf(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14))

    @JvmStatic
    fun reportPositionEvent(name: String, p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?, p10: Any?, p11: Any?, p12: Any?, mask: Int, marker: Any?) =
        sendMasked(name, mask, arrayOf(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12))

    @JvmStatic
    fun reportStandardEvent(name: String, p1: String?, p2: String?, p3: String?, p4: String?, p5: String?, p6: Long?, p7: String?, p8: String?, p9: Long?, p10: String?, mask: Int, marker: Any?) =
        EventReportKt.reportDurationEventDefault(name, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, mask, marker)

    @JvmStatic
    fun `reportPageShow$default`(name: String, p1: String?, p2: String?, p3: String?, p4: String?, p5: String?, p6: Long?, p7: String?, p8: String?, p9: Long?, p10: String?, mask: Int, marker: Any?) =
        EventReportKt.reportDurationEventDefault(name, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, mask, marker)

    // ---- the Kotlin forms with default arguments ----

    @JvmStatic
    fun reportPositionEvent(
        name: String, p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null,
        p5: Any? = null, p6: Any? = null, p7: Any? = null, p8: Any? = null,
        source: Any? = null, contentType: Any? = null, watermark: Any? = null, extra: Any? = null,
        mPage: Any? = null
    ) = send(
        name, Pair("f1", p1), Pair("f2", p2), Pair("f3", p3), Pair("f4", p4), Pair("f5", p5),
        Pair("f6", p6), Pair("f7", p7), Pair("f8", p8), Pair("source", source),
        Pair("content_type", contentType), Pair("watermark", watermark), Pair("extra", extra),
        Pair("page", mPage)
    )

    @JvmStatic
    fun reportStandardEvent(
        name: String, p1: Any? = null, p2: Any? = null, p3: Any? = null, p4: Any? = null,
        p5: Any? = null, p6: Any? = null, p7: Any? = null, p8: Any? = null, p9: Any? = null,
        p10: Any? = null
    ) = EventReportKt.reportStandardEvent(
        name, p1?.toString(), p2?.toString(), p3?.toString(), p4?.toString(), p5?.toString(),
        p6?.toString(), p7?.toString(), p8?.toString(), p9?.toString(), p10?.toString()
    )

    @JvmStatic
    fun reportNamedEvent(
        name: String, p1: Any? = null, p2: Any? = null, contentType: Any? = null,
        source: Any? = null, duration: Any? = null
    ) = send(
        name, Pair("f1", p1), Pair("f2", p2), Pair("content_type", contentType),
        Pair("source", source), Pair("duration", duration)
    )

    @JvmStatic
    fun reportPageEvent(name: String, act: Any? = null) = send(name, Pair("act", act))

    @JvmStatic
    fun reportLargeEvent(name: String, location: Any? = null) = send(name, Pair("location", location))

    @JvmStatic
    fun reportClick(name: String, p1: Any? = null, p2: Any? = null, action: Any? = null) =
        send(name, Pair("f1", p1), Pair("f2", p2), Pair("action", action))

    @JvmStatic
    @JvmOverloads
    fun reportCodedEvent(name: String, from: Any? = null, action: Any? = null, page: Any? = null) =
        send(name, Pair("from", from), Pair("action", action), Pair("page", page))

    @JvmStatic
    @JvmOverloads
    fun reportMinimalEvent(name: String, action: Any? = null, page: Any? = null) =
        send(name, Pair("action", action), Pair("page", page))

    @JvmStatic
    fun reportGuideEvent(name: String, p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?) =
        send(name, Pair("f1", p1), Pair("f2", p2), Pair("f3", p3), Pair("f4", p4), Pair("f5", p5), Pair("f6", p6), Pair("f7", p7))

    @JvmStatic
    fun reportNameOnly(name: String) = EventReportKt.reportNameOnly(name)

    @JvmStatic
    fun reportScreenView(name: String) = send(name)

    /** A setting changed from one value to another. */
    @JvmStatic
    fun logChange(key: String, from: String?, to: String?) =
        send("setting_change", Pair("key", key), Pair("from", from), Pair("to", to))

    @JvmStatic
    fun logBooleanChange(key: String, from: Boolean, to: Boolean) = logChange(key, from.toString(), to.toString())

    @JvmStatic
    fun logIntChange(key: String, from: Int, to: Int) = logChange(key, from.toString(), to.toString())

    @JvmStatic
    fun logEvent(code: Int, data: Bundle?) = AppInitializer.onEvent(code, data ?: Bundle())

    @JvmStatic
    fun onEvent(code: Int, data: Bundle?) = logEvent(code, data)
}
