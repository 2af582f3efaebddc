package app.notch.parser

import android.content.Context
import android.text.TextUtils
import app.cache.sticker.StickerCacheWriter
import app.material.db.MaterialRepository
import app.sticker.resource.item.StickerCategory
import app.sticker.resource.item.StickerItem
import app.sticker.resource.item.StickerType
import app.net.http.client.feature.face.parser.CategoryItemParser as ItemParser
import org.json.JSONArray
import org.json.JSONObject

class StickerCategoryParser(val context: Context, val cacheKey: Int) :
    ItemParser {

    // With three or more comma-separated parts the middle one is used, otherwise the first.
    fun parseClassifyId(s: String): Int {
        val strings: List<String> = s.split(",")
        return if (strings.size >= 3) {
            strings[1].toInt()
        } else {
            strings[0].toInt()
        }
    }

    /**
     * Same part selection as parseClassifyId, but the text is kept, so it never throws on an empty
     * input.
     */
    fun parseThreeClassifyName(s: String): String {
        val strings: List<String> = s.split(",")
        return if (strings.size >= 3) {
            strings[1]
        } else {
            strings[0]
        }
    }

    fun parseCategory(jsonObject: JSONObject): StickerCategory {
        val classifyId = jsonObject.optInt("classifyId")
        val classifyName = jsonObject.optString("classifyName")
        val icon = jsonObject.optString("icon")
        val banner = jsonObject.optString("banner")
        var author = jsonObject.optString("author")
        val list: JSONArray? = jsonObject.optJSONArray("list")
        val arrayList: ArrayList<StickerItem> = ArrayList()
        if (list != null) {
            var i = 0
            val iMax = list.length()
            while (i < iMax) {
                // Each list entry must be a JSON object; any other value makes the cast throw
                // ClassCastException and aborts the whole parse.
                val get = list.get(i) as JSONObject
                arrayList.add(parseItem(get))
                i++
            }
        }

        // A blank category author is taken from the first parsed item, so it stays blank when the
        // list is missing or empty.
        if (TextUtils.isEmpty(author) && !arrayList.isNullOrEmpty()) {
            author = arrayList[0].author
        }

        return StickerCategory(
            classifyId,
            classifyName,
            author,
            icon,
            banner,
            arrayList
        )
    }

    override fun parse(jsonObject: JSONObject, saveToCache: Boolean): List<StickerCategory> {
        val arrayList = ArrayList<StickerCategory>()

        // A missing data or dataList yields an empty list, which is still written to the cache
        // when saveToCache is set.
        jsonObject.optJSONObject("data")?.optJSONArray("dataList")?.let {
            for (i in 0 until it.length()) {
                val jsonObject = it.get(i) as JSONObject
                val category = parseCategory(jsonObject)
                arrayList.add(category)
            }
        }

        if (saveToCache) {
            StickerCacheWriter.INSTANCE.saveTopics(context, cacheKey, arrayList)
        }

        return arrayList
    }

    fun parseItem(jsonObject: JSONObject): StickerItem {
        // A missing materialId becomes "0", and that string is both the repository lookup key and
        // the item path.
        val materialId = jsonObject.optInt("materialId").toString()
        // Absent keys give "" for strings and 0 for ints through optString/optInt, so a missing
        // field never throws here.
        val preview = jsonObject.optString("preview")
        val origin = jsonObject.optString("origin")
        val materialTypeId = jsonObject.optInt("materialTypeId")
        val title = jsonObject.optString("title")
        val des = jsonObject.optString("des")
        val stickerType = jsonObject.optInt("stickerType")
        val author = jsonObject.optString("author")
        // A missing or empty classifyList arrives as "", which split turns into [""], and
        // "".toInt() throws NumberFormatException; a non-numeric part throws the same way.
        val classifyId = parseClassifyId(jsonObject.optString("classifyList"))
        val threeClassifyName = parseThreeClassifyName(jsonObject.optString("threeClassifyName"))
        var price = jsonObject.optInt("price")
        val templateType = jsonObject.optInt("templateType")
        val originUrl = jsonObject.optString("originUrl")
        // Any stickerType other than 1 or 2, including a missing one read as 0, falls back to
        // NORMAL.
        val type = when (stickerType) {
            1 -> StickerType.MUSCLE
            2 -> StickerType.STATUS
            else -> StickerType.NORMAL
        }
        val material =
            MaterialRepository.INSTANCE.getMaterial(
                context,
                materialId
            )
        var loaded = false
        var localPath = ""
        // A locally stored material marks the item loaded and keeps its path; a stored one with no
        // local path keeps the server price unless it is a favorite, which then costs 0.
        if (material != null) {
            if (material.local.isNullOrBlank()) {
                if (material.isFavorite == true)
                    price = 0
            } else {
                loaded = true
                localPath = material.local ?: ""

            }
        }

        return StickerItem(
            materialId,
            classifyId,
            threeClassifyName,
            materialTypeId,
            author,
            title,
            des,
            origin,
            preview,
            loaded,
            localPath,
            type,
            price,
            templateType,
            originUrl,
            null
        )
    }
}
