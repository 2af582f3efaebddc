package app.camera

import app.config.url.UrlConfig
import app.net.http.client.codec.ApiRequestKt
import app.net.http.client.codec.PagedList
import com.brilaria.lazyprofit.bean.VipOrder
import com.common.core.util.data.RefundResponse
import com.filter.camera.lite.utils.GoodsExtra
import com.filter.camera.lite.utils.VipGoods
import com.filter.camera.lite.utils.VipGoodsGroup
import org.json.JSONArray
import org.json.JSONObject

/**
 * The VIP server: goods list, purchase orders, order list, refund, rights and the cycle-pay date,
 * all under the VIP host of [UrlConfig] through the app's JSON API ([ApiRequestKt.requestJson]).
 * Calls block; callers run them off the main thread.
 */
object VipRepository {

    /** The goods groups of the last fetch; empty until one succeeds. */
    @Volatile
    var vipGoodsGroups: List<VipGoodsGroup> = emptyList()
        private set

    fun fetchGoodsGroups(): List<VipGoodsGroup> {
        val list = post("goods/list") {}.optJSONArray("list") ?: JSONArray()
        val groups = (0 until list.length()).map { group(list.getJSONObject(it)) }
        vipGoodsGroups = groups
        return groups
    }

    fun loadGoodList(): List<VipGoodsGroup> = fetchGoodsGroups()

    fun getValue(): List<VipGoodsGroup> = fetchGoodsGroups()

    /** Places an order and returns the pay order that the payment SDK takes. */
    fun buy(productId: String, size: String, renewal: Boolean, channel: String): String? =
        post("order/create") {
            it.put("goodsId", productId).put("size", size).put("renewal", renewal).put("channel", channel)
        }.optString("payOrder").ifEmpty { null }

    fun getRights(): RightsAndInterests {
        val json = post("vip/rights") {}
        return RightsAndInterests(json.optInt("has"), json.optLong("endTime"))
    }

    fun getCyclePayDate(): TryCyclePayDate? {
        val json = post("vip/cycle_pay_date") {}
        if (!json.has("deductTime")) return null
        return TryCyclePayDate(json.optLong("deductTime"), json.optLong("startDeductTime"),
            json.optLong("endDeductTime"), json.optInt("signStatus"), json.optLong("timestamp"),
            json.optString("signature"))
    }

    fun fetchOrders(page: Int, size: Int): PagedList<VipOrder> {
        val json = post("order/list") { it.put("page", page).put("size", size) }
        val list = json.optJSONArray("list") ?: JSONArray()
        val orders = (0 until list.length()).map { order(list.getJSONObject(it)) }
        return PagedList<VipOrder>().apply { update(orders, json) }
    }

    /**
     * Asks a refund of [order] with the order page's form; the server accepts it when its answer
     * names the same order.
     */
    fun requestRefund(order: VipOrder, userName: String, phone: String, productName: String,
                      reason: Int, suggest: String): RefundResponse {
        val answer = post("order/refund") {
            it.put("orderId", order.orderId).put("userName", userName).put("phone", phone)
                .put("productName", productName).put("reason", reason).put("suggest", suggest)
        }
        return RefundResponse(order.orderId, answer.optString("orderId") == order.orderId)
    }

    private fun group(json: JSONObject): VipGoodsGroup {
        val goods = json.optJSONArray("goods") ?: JSONArray()
        return VipGoodsGroup(json.optString("equityId"), json.optString("equityName"),
            (0 until goods.length()).map { goods(goods.getJSONObject(it)) })
    }

    private fun goods(json: JSONObject): VipGoods {
        val extra = json.optJSONObject("extra")
        return VipGoods(json.optString("equityId"), json.optString("goodsId"), json.optString("goodsName"),
            json.optString("price"), json.optString("oriPrice"), json.optString("disPrice"), json.optInt("days"),
            strings(json.optJSONArray("flags")), strings(json.optJSONArray("images")),
            extra?.let {
                GoodsExtra(it.optString("position"), it.opt("tag") as? String, it.opt("bottom") as? String,
                    it.opt("unitPrice") as? String, it.opt("newUnitPrice") as? String, it.opt("underLine") as? String,
                    it.opt("leftPrice") as? String, it.opt("rightPrice") as? String, it.opt("unitSuffix") as? String,
                    it.opt("isHidden") as? String, it.opt("payMode") as? String, it.opt("bindGoodsId") as? String,
                    it.opt("everyPrice") as? String)
            })
    }

    private fun order(json: JSONObject) = VipOrder(json.optString("userId"), json.optString("orderId"),
        json.optInt("orderStatus"), json.optLong("payTime"), json.optLong("startTime"), json.optLong("endTime"),
        json.optString("goodsName"), json.optString("channelId"), json.optString("price"),
        json.optInt("periodType"), json.optInt("times"))

    private fun strings(array: JSONArray?): List<String> =
        if (array == null) emptyList() else (0 until array.length()).map { array.getString(it) }

    /** One call of the VIP server's JSON API, in the app's wire form; answers the call's data. */
    private fun post(path: String, fill: (JSONObject) -> Unit): JSONObject =
        ApiRequestKt.requestJson(UrlConfig.getVipHost() + path, { request ->
            fill(request)
            Unit
        }) { data -> data as? JSONObject ?: JSONObject() }
}
