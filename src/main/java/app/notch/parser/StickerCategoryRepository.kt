/*
 * Turns a JSON response into a tree of CategoryInfo objects and can write the top level to the
 * sticker cache. parse walks the "data" array and hands each element to parseCategory, which
 * recurses through nested "list" arrays. When save is true, saveCategories then writes each
 * top-level category with its sub-list.
 */
package app.notch.parser

import android.content.Context
import app.cache.sticker.StickerCacheWriter
import app.sticker.model.CategoryInfo
import app.net.http.client.feature.face.parser.CategoryItemParser as ItemParser
import org.json.JSONObject

class StickerCategoryRepository(val context: Context) :
    ItemParser {

    override fun parse(jsonObject: JSONObject, save: Boolean): List<CategoryInfo> {
        val result = ArrayList<CategoryInfo>()
        val data = jsonObject.optJSONArray("data")
        if (data != null) {
            // Each element must be a JSON object or the cast throws; a missing "data" array
            // returns an empty list and saves nothing.
            for (i in 0..data.length() - 1) {
                result.add(parseCategory(data[i] as JSONObject))
            }
            if (save) {
                saveCategories(result)
            }
        }
        return result;
    }

    fun parseCategory(jsonObject: JSONObject): CategoryInfo {
        val classifyId = jsonObject.optInt("classifyId");
        val classifyName = jsonObject.optString("classifyName");
        val list = jsonObject.optJSONArray("list")
        val subList = ArrayList<CategoryInfo>()
        if (list != null) {
            for (i in 0..list.length() - 1) {
                val item = list[i] as JSONObject
                if (classifyId == 900000 && item.optInt("classifyId") == 9007) {
                    // sub-category 9007 is left out under category 900000
                } else {
                    // Recursion has no depth limit, so each nesting level of "list" becomes
                    // another layer of CategoryInfo.
                    subList.add(parseCategory(item))
                }
            }
        }
        return CategoryInfo(classifyId, classifyName, subList)
    }

    fun saveCategories(categories: ArrayList<CategoryInfo>) {
        // The same update time is passed for every category in one save.
        val updateTime = 0
        for (category in categories) {
            StickerCacheWriter.INSTANCE.saveClassify(context, category.classifyId, category.classifyName, updateTime.toInt())
            // Only top-level categories get their own classify entry; their sub-categories are
            // stored as one list under the parent id.
            StickerCacheWriter.INSTANCE.saveCategories(context, category.classifyId, category.list)
        }
    }
}
