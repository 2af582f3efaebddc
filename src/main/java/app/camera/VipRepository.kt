/*
 * Fetches and posts VIP data over HTTP with HttpURLConnection: each public call builds a path
 * under the VIP host and goes through request. Without a body that is a GET; with a JSON body it
 * is a POST. The answer is parsed with org.json into the app's beans. Only the goods fetch keeps
 * state, publishing its parsed groups in vipGoodsGroups so that other threads can read the last
 * good result. A non-200 answer or unparsable JSON reaches the caller as an exception.
 */
package app.camera

import app.config.url.UrlConfig
import app.net.http.client.codec.PagedList
import com.brilaria.lazyprofit.bean.VipOrder
import com.common.core.util.data.RefundResponse
import com.filter.camera.lite.utils.GoodsExtra
import com.filter.camera.lite.utils.VipGoods
import com.filter.camera.lite.utils.VipGoodsGroup
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The VIP server: goods list, purchase orders, order list, refund, rights and the cycle-pay date,
 * all under the VIP host of [UrlConfig]. Calls block; callers run them off the main thread.
 */
object VipRepository {

    /** The goods groups of the last fetch; empty until one succeeds. */
    @Volatile
    var vipGoodsGroups: List<VipGoodsGroup> = emptyList()
        private set

    /**
     * Parses each element of the answer's list into a group. The cache is replaced only after the
     * whole list has parsed, so a missing list or a non-object element throws and leaves the
     * previous groups in place.
     */
    fun fetchGoodsGroups(): List<VipGoodsGroup> {
        val list = JSONObject(get("goods/list")).getJSONArray("list")
        val groups = (0 until list.length()).map { group(list.getJSONObject(it)) }
        vipGoodsGroups = groups
        return groups
    }

    /**
     * This and getValue run the same full fetch, so both also refresh vipGoodsGroups.
     */
    fun loadGoodList(): List<VipGoodsGroup> = fetchGoodsGroups()

    fun getValue(): List<VipGoodsGroup> = fetchGoodsGroups()

    /** Places an order and returns the pay order that the payment SDK takes. */
    fun buy(productId: String, size: String, renewal: Boolean, channel: String): String? {
        val body = JSONObject().put("goodsId", productId).put("size", size)
            .put("renewal", renewal).put("channel", channel)
        // optString gives an empty string when payOrder is absent, and that becomes null, so null
        // means the server named no order to pay.
        return JSONObject(post("order/create", body)).optString("payOrder").ifEmpty { null }
    }

    fun getRights(): RightsAndInterests {
        val json = JSONObject(get("vip/rights"))
        // Fields absent from the answer read as 0 through optInt and optLong.
        return RightsAndInterests(json.optInt("has"), json.optLong("endTime"))
    }

    fun getCyclePayDate(): TryCyclePayDate? {
        // Returns null when the answer has no data object; fields missing inside data read as 0 or
        // as an empty string.
        val json = JSONObject(get("vip/cycle_pay_date")).optJSONObject("data") ?: return null
        return TryCyclePayDate(json.optLong("deductTime"), json.optLong("startDeductTime"),
            json.optLong("endDeductTime"), json.optInt("signStatus"), json.optLong("timestamp"),
            json.optString("signature"))
    }

    fun fetchOrders(page: Int, size: Int): PagedList<VipOrder> {
        val json = JSONObject(get("order/list?page=$page&size=$size"))
        // A missing list gives an empty page rather than an error.
        val list = json.optJSONArray("list") ?: JSONArray()
        val orders = (0 until list.length()).map { order(list.getJSONObject(it)) }
        return PagedList<VipOrder>().apply { update(orders, json) }
    }

    /** Sends a refund request; the server accepts it when its answer names the same order. */
    fun requestRefund(order: VipOrder, orderId: String, productId: String, channel: String,
                      position: Int, reference: String): RefundResponse {
        val body = JSONObject().put("order", order.toJson()).put("orderId", orderId)
            .put("productId", productId).put("channel", channel).put("position", position)
            .put("reason", reference)
        val answer = JSONObject(post("order/refund", body))
        // Acceptance rests only on the echoed orderId; any other field of the answer is ignored.
        return RefundResponse(orderId, answer.optString("orderId") == orderId)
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
                // position uses optString, so it is empty when absent. The other extras use opt
                // with a safe cast, so they are null when absent or when the server sends a
                // non-string such as a number or boolean.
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

    /**
     * A missing array gives an empty list instead of failing.
     */
    private fun strings(array: JSONArray?): List<String> =
        if (array == null) emptyList() else (0 until array.length()).map { array.getString(it) }

    private fun get(path: String): String = request(path, null)

    private fun post(path: String, body: JSONObject): String = request(path, body.toString())

    /**
     * Blocks the calling thread until the whole body has been read or a timeout or error ends the
     * call.
     */
    private fun request(path: String, body: String?): String {
        val connection = URL(UrlConfig.getVipHost() + path).openConnection() as HttpURLConnection
        try {
            // 10 seconds for connecting, and up to 10 seconds for each wait on a read.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            // A body switches the request to POST; with none it stays HttpURLConnection's default
            // GET.
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // The body is written as UTF-8, and the stream is closed before the response code
                // is read.
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // Any status but 200, other 2xx codes included, becomes an IOException naming the code
            // and path; the error body is not read.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("VIP server answered " + connection.responseCode + " for " + path)
            }
            // Reads the whole body into memory and decodes it as UTF-8.
            return connection.inputStream.use { String(it.readBytes()) }
        } finally {
            // Runs after success and after any exception, so the connection is released either
            // way.
            connection.disconnect()
        }
    }
}
