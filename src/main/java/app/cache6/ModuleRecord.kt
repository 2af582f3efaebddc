/*
 * Holds one module row: a name, a type, a list of ints kept as comma-joined text, times, and an
 * index. A row can be built from an AppRecord, a RecordSource, a bare name, or stored column
 * values. dataInts parses the text back into ints, and toValues writes the row out as
 * ContentValues with the name encoded by Codec.
 */
package app.cache6

import android.content.ContentValues
import android.text.TextUtils
import android.util.Base64

class ModuleRecord {
    var data: String? = null
    var extraTime: Long = 0
    val name: String
    var type = 0
    var lastTime: Long = 0
    var moduleIndex = 0

    /**
     * Joins the items with commas: items 3, 7, 9 give "3,7,9", and zero items give "".
     */
    constructor(appRecord: AppRecord) {
        name = appRecord.name()
        type = appRecord.type()
        moduleIndex = appRecord.moduleIndex()
        extraTime = appRecord.extraTime()
        val stringBuilder = StringBuilder()
        var index = 0
        val count = appRecord.count()
        while (index < count) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(",")
            }
            stringBuilder.append(appRecord.itemAt(index))
            index++
        }
        data = stringBuilder.toString()
    }

    /**
     * Only the name and data are set; type, times and index stay 0.
     */
    constructor(source: RecordSource) {
        name =
            DEFAULT_NAME
        data = source.data()
    }

    constructor(str: String) {
        name = str
        data = ""
    }

    constructor(name: String, type: Int, data: String?, lastTime: Long, moduleIndex: Int) {
        this.name = name
        this.type = type
        this.data = data
        this.lastTime = lastTime
        this.moduleIndex = moduleIndex
    }

    override fun toString(): String {
        return super.toString()
    }

    /**
     * Null or empty data returns null; "3,7," gives [3, 7] because trailing empty pieces are
     * dropped; a piece that is not a number throws NumberFormatException.
     */
    fun dataInts(): IntArray? {
        if (TextUtils.isEmpty(data)) {
            return null
        }
        val list = Regex(",").split(data!!, 0).dropLastWhile { it.isEmpty() }
        val res = list.toTypedArray()
        val result = IntArray(res.size)
        for (index in res.indices) {
            result[index] = res[index].toInt()
        }
        return result
    }

    /**
     * Only the name is encoded, and extraTime is not written.
     */
    fun toValues(): ContentValues {
        val values = ContentValues()
        values.put("m_n", Codec.encode(name))
        values.put("c3", type)
        values.put("d", data)
        values.put("l_s_t", lastTime)
        values.put("m_i", moduleIndex)

        return values
    }

    companion object Codec {

        val DEFAULT_NAME = "module_m_b_a"

        // Reversible byte mask applied around the Base64 form
        fun xor(dst: ByteArray): ByteArray {
            // Masks the array in place and returns the same array, so calling it twice restores
            // the bytes.
            val len = dst.size
            for (index in 0 until len) {
                dst[index] = (dst[index].toInt() xor 35).toByte()
            }

            return dst
        }

        /**
         * Reverses encode: Base64 first, then the mask, then UTF-8.
         */
        fun decode(content: String): String {
            val dst = Base64.decode(content, Base64.DEFAULT)
            xor(dst)

            return String(dst, Charsets.UTF_8)
        }

        fun encode(name: String): String {
            val src = name.toByteArray(Charsets.UTF_8)
            xor(src)

            return Base64.encodeToString(src, Base64.DEFAULT)
        }
    }
}
