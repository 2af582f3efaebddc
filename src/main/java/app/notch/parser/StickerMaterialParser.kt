/*
 * Reads the "data.dataList" array of a response into sticker list items and merges each with what
 * the local material store already holds for it. parse turns every element into an item through
 * parseItem. parseItem pulls the JSON fields, derives the category id and name from
 * comma-separated strings, and maps the numeric sticker type. It then looks the material up in
 * MaterialRepository to set its local path, download state and price.
 */
package app.notch.parser

import android.content.Context
import app.material.db.MaterialRepository
import app.sticker.resource.item.StickerItem as ListItem
import app.sticker.resource.item.StickerType
import app.net.http.client.feature.face.parser.CategoryItemParser as ItemParser
import org.json.JSONObject

/**
 * When cutout is true, every parsed item gets the CUTOUT_FOREGROUND type whatever its stickerType
 * says.
 */
class StickerMaterialParser(val context: Context, val cutout: Boolean) :
    ItemParser {
    override fun parse(jsonObject: JSONObject, save: Boolean): List<ListItem> {
        val items = ArrayList<ListItem>()
        val data = jsonObject.optJSONObject("data")
        if (data != null) {
            val array = data.optJSONArray("dataList")
            if (array != null) {
                // A missing data object or dataList yields an empty list; each array element must
                // be a JSON object or the cast throws.
                for (i in 0..array.length() - 1) {
                    items.add(parseItem(array[i] as JSONObject))
                }
            }
        }
        return items;
    }

    /**
     * With three or more comma-separated parts the second is taken, otherwise the first: "3,17,42"
     * gives 17 and "5,9" gives 5. A non-numeric chosen part throws NumberFormatException.
     */
    fun parseClassifyId(src: String): Int {
        var classifyId = 0;
        var params = src.split(",")
        if (params.size >= 3) {
            classifyId = params[1].toInt()
        } else {
            classifyId = params[0].toInt()
        }
        return classifyId;
    }

    /**
     * Splits the same way as parseClassifyId, so "a,b,c" gives "b" and "a,b" gives "a".
     */
    fun parseClassifyName(src: String): String {
        var classifyName = "";
        var params = src.split(",")
        if (params.size >= 3) {
            classifyName = params[1]
        } else {
            classifyName = params[0]
        }
        return classifyName;
    }

    fun parseItem(jsonObject: JSONObject): ListItem {
        val materialId = jsonObject.optInt("materialId")
        // This string form is the key passed to the material cache and stored in the item.
        val materialIdString = "" + materialId
        val preview = jsonObject.optString("preview")
        val origin = jsonObject.optString("origin")
        val materialTypeId = jsonObject.optInt("materialTypeId")

        val title = jsonObject.optString("title")
        val des = jsonObject.optString("des")
        val author = jsonObject.optString("author")

        val stickerType = jsonObject.optInt("stickerType")

        val classifyList = jsonObject.optString("classifyList")
        val classifyId = parseClassifyId(classifyList)

        val threeClassifyName = jsonObject.optString("threeClassifyName")
        val classifyName = parseClassifyName(threeClassifyName)
        var price = jsonObject.optInt("price");

        val templateType = jsonObject.optInt("templateType")
        val originUrl = jsonObject.optString("originUrl")
        var materialType = StickerType.NORMAL
        // stickerType 1 and 2 select MUSCLE and STATUS; any other value, including a missing field
        // read by optInt as 0, gives NORMAL.
        when (stickerType) {
            1 -> materialType = StickerType.MUSCLE
            2 -> materialType = StickerType.STATUS
            else -> materialType = StickerType.NORMAL
        }
        if (cutout) {
            materialType = StickerType.CUTOUT_FOREGROUND
        }
        var local = ""
        var downloaded = false
        val cache = MaterialRepository.INSTANCE.getMaterial(context, materialIdString)
        // A cached entry with a non-blank local path marks the item downloaded with that path. A
        // cached entry without a path keeps the JSON price unless it is a favorite, which makes
        // the price 0. Items not in the cache stay undownloaded with their JSON price.
        if (cache != null) {
            if (cache.local.isNullOrBlank()) {
                if (cache.isFavorite) {
                    price = 0
                }
            } else {
                local = cache.local ?: ""
                downloaded = true
            }
        }
        val item = ListItem(
            materialIdString, classifyId, classifyName,
            materialTypeId, author, title, des, origin,
            preview, downloaded, local, materialType, price, templateType, originUrl, null
        )
        return item
    }
}
