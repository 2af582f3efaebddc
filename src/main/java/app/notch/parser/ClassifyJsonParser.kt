/*
 * Walks a three-level category tree under the "data" array, returning only the third-level entries
 * as CategoryInfo objects with empty lists. When save is true, each node at every level is also
 * written through StickerCacheWriter with its parent's id, so the tree can be rebuilt from the
 * cache.
 */
package app.notch.parser

import android.content.Context
import app.cache.sticker.StickerCacheWriter
import app.net.http.client.feature.face.parser.CategoryItemParser as ItemParser
import app.sticker.model.CategoryInfo
import org.json.JSONObject

class ClassifyJsonParser(val context: Context) : ItemParser {

    init {
        StickerCategoryRepository(context)
    }

    /**
     * For example, data [{classifyId 1, list [{classifyId 2, list [{3}, {4}]}]}] with save true
     * writes 1 with parent 0, 2 with parent 1, and 3 and 4 with parent 2, then returns entries 3
     * and 4. A missing "data" array returns an empty list.
     */
    override fun parse(jsonObject: JSONObject, save: Boolean): List<CategoryInfo> {

        val data = jsonObject.optJSONArray("data")

        val classifyIds = mutableListOf<CategoryInfo>()

        data?.let {
            for (i in 0 until it.length()) {

                // The cast throws if an element is not a JSON object, which aborts the whole
                // parse.
                val item = it[i] as JSONObject

                // optInt yields 0 when the key is absent, the same value passed as the parent of
                // top-level entries.
                val classifyId = item.optInt("classifyId")
                val className = item.optString("classifyName")
                val list = item.optJSONArray("list")

                if (save) {
                    StickerCacheWriter.INSTANCE.saveClassify(context, classifyId, className, 0)
                }

                list?.let { array ->
                    for (j in 0 until array.length()) {
                        val subItem = array[j] as JSONObject
                        val subId = subItem.optInt("classifyId")
                        val subName = subItem.optString("classifyName")
                        val subList = subItem.optJSONArray("list")

                        if (save) {
                            StickerCacheWriter.INSTANCE.saveClassify(context, subId, subName, classifyId)
                        }

                        subList?.let { subArray ->
                            for (k in 0 until subArray.length()) {
                                val subSubItem = subArray[k] as JSONObject
                                val subSubId = subSubItem.optInt("classifyId")
                                val subSubName = subSubItem.optString("classifyName")
                                    if (save) {
                                        StickerCacheWriter.INSTANCE.saveClassify(context, subSubId, subSubName, subId)
                                    }
                                // Only this deepest level is returned. Levels without a "list"
                                // array contribute nothing here.
                                classifyIds.add(CategoryInfo(subSubId, subSubName, ArrayList()))
                            }
                        }

                    }

                }
            }

        }

        return classifyIds
    }
}
