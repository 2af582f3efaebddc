package app.cutout.template.data

import app.common.util.AppInfoFacade
import app.config.url.UrlConfig
import app.cutout.core.edit.ai.scene.func.api.SceneTemplate
import app.model2.PageInfo
import app.net.http.client.codec.ApiRequestKt
import app.net.http.client.codec.PagedList
import app.sticker.resource.item.StickerCategory
import app.sticker.resource.item.StickerItem
import app.sticker.resource.item.StickerType
import app.template.entity.TemplateUseRecord
import com.bramerel.edit.free.db.TemplateDatabase
import org.json.JSONObject
import java.io.File

/**
 * The templates' local store: the history of the templates used, and the files they leave.
 */
object TemplateRepository {

    /** Records one use of a template; runs the database write on the calling thread. */
    fun insertRecord(record: TemplateUseRecord) {
        TemplateDatabase.Companion().getDatabase(AppInfoFacade.getContext()).templateDao().insert(record)
    }

    /** Deletes a file, or a folder with everything in it. */
    fun deleteFile(path: String) {
        File(path).deleteRecursively()
    }

    /**
     * One page of the template server's topics, each with its templates:
     * {"topics":[{"id","name","items":[{"id","title","url","thumb","price"}]}],"isEnd"}.
     * Blocks: call it off the main thread.
     */
    fun loadPage(page: String): PagedList<StickerCategory> =
        ApiRequestKt.requestJson(UrlConfig.getTemplateHost() + "template/v1/topics", { request ->
            request.put("page", page)
            Unit
        }) { data ->
            val topics = ArrayList<StickerCategory>()
            val list = (data as? JSONObject)?.optJSONArray("topics")
            for (i in 0 until (list?.length() ?: 0)) {
                val topic = list!!.optJSONObject(i) ?: continue
                val items = ArrayList<StickerItem>()
                val jsonItems = topic.optJSONArray("items")
                for (j in 0 until (jsonItems?.length() ?: 0)) {
                    val item = jsonItems!!.optJSONObject(j) ?: continue
                    items.add(StickerItem(item.optString("id"), topic.optInt("id"), topic.optString("name"), 0, "",
                        item.optString("title"), "", item.optString("url"), item.optString("thumb"), false, "",
                        StickerType.NORMAL, item.optInt("price"), 0, null, 0))
                }
                topics.add(StickerCategory(topic.optInt("id"), topic.optString("name"), "", "", "", items))
            }
            val result = PagedList<StickerCategory>()
            result.update(topics, (data as? JSONObject) ?: JSONObject())
            result
        }

    /**
     * The template picker's groups, from the same topics of the template server, each topic a
     * group of templates (free when its price is 0); currentId is the template shown now ("0" for
     * none). Blocks: call it off the main thread.
     */
    fun fetchTemplates(currentId: String): PagedList<PageInfo> =
        ApiRequestKt.requestJson(UrlConfig.getTemplateHost() + "template/v1/topics", { request ->
            request.put("page", "0")
            request.put("id", currentId)
            Unit
        }) { data ->
            val groups = ArrayList<PageInfo>()
            val list = (data as? JSONObject)?.optJSONArray("topics")
            for (i in 0 until (list?.length() ?: 0)) {
                val topic = list!!.optJSONObject(i) ?: continue
                val items = ArrayList<SceneTemplate>()
                val jsonItems = topic.optJSONArray("items")
                for (j in 0 until (jsonItems?.length() ?: 0)) {
                    val item = jsonItems!!.optJSONObject(j) ?: continue
                    val template = SceneTemplate()
                    template.id = item.optString("id")
                    template.title = item.optString("title")
                    template.url = item.optString("url")
                    template.thumb = item.optString("thumb")
                    template.type = item.optInt("type")
                    template.free = item.optInt("price") == 0
                    items.add(template)
                }
                groups.add(PageInfo(topic.optLong("id"), topic.optString("name"), items))
            }
            val result = PagedList<PageInfo>()
            result.update(groups, (data as? JSONObject) ?: JSONObject())
            result
        }
}
