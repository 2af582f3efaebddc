/*
 * Hosts a web order page in a WebView and links it to a native refund presenter through a JS
 * bridge. onCreate finds the views, wires the bridge, attaches the presenter and then loads the
 * order URL. The page sends actions such as init, load more, submit, copy and back, and the
 * activity forwards them to the presenter. The presenter's callbacks push results back to the page
 * as custom bridge actions. Loaded orders build up in cachedOrders, and a submit only reaches the
 * presenter if its orderId is found there, so the page must have loaded orders first.
 */
package app.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import com.brilaria.lazyprofit.bean.VipOrder
import com.google.gson.Gson
import com.lanvorio.mmcameracts.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.alex.alexplugin.AlexChaosPlugin
import org.json.JSONException
import org.json.JSONObject
import org.tercel.libexportedwebview.webview.TercelWebView
import app.lazyload.fragment.DialogHostActivity
import app.config.url.UrlConfig
import app.common.core.util.stats.RefundStats
import app.rate.ui.RateUsLauncher
import app.network.bridge.PluginResult
import app.webview.bridge.JsBridgeManager
import app.webview.bridge.listener.PluginListener
import app.vip.order.callback.VipOrderItemView
import app.vip.order.callback.VipOrderStateView
import app.vip.equity.presenter.VipRefundPresenter
import base.scheme.core.core.core.UrlSchemeHandler
import app.webview.ext.ActivityWebHandler

/**
 * Browser-based VIP order page with refund submission support.
 *
 */
class BelveToOrderActivity : DialogHostActivity(), VipOrderStateView, PluginListener {

    private var webView: TercelWebView? = null
    private var titleView: TextView? = null
    private var overlayLayout: RelativeLayout? = null
    private var contentView: LoadingView2? = null
    private var emptyText: TextView? = null
    private var bridgeManager: JsBridgeManager? = null
    /**
     * Declared as VipOrderItemView but assigned a VipRefundPresenter in onCreate; every refresh,
     * load-more and bindOrder call goes through this field.
     */
    private var refundPresenter: VipOrderItemView? = null

    /**
     * Created lazily on first access and cancelled in onDestroy.
     */
    private val scope by lazy { MainScope() }
    private val orderUrl = UrlConfig.getOrderUrl()

    // Cached order list returned from server
    private val cachedOrders by lazy { mutableListOf<VipOrder>() }

    override fun getLayoutId(): Int = R.layout.am

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initBridge()
        // The presenter is attached before loadUrl, so it is ready by the time the page sends
        // init_success_task.
        refundPresenter = VipRefundPresenter().also { presenter ->
            attachPresenter(presenter)
        }
        webView?.loadUrl(orderUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge is destroyed and nulled before the WebView, so the presenter callbacks that
        // run afterwards skip their notifyCustomAction calls.
        scope.cancel()
        bridgeManager?.destroy()
        bridgeManager = null
        webView?.destroyWebView()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onBackPressed() {
        // Exit cached order state before navigating away
        cachedOrders.clear()
        // Back pops WebView history first and only finishes the activity once the page has nothing
        // left to go back to.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finish()
        }
    }

    private fun initViews() {
        webView = findViewById(R.id.a5s)
        titleView = findViewById(R.id.atf)
        overlayLayout = findViewById(R.id.at7)
        contentView = findViewById(R.id.id)
        emptyText = findViewById(R.id.azr)
        findViewById<View>(R.id.ate).setOnClickListener { navigateBack() }
        // The overlay starts hidden, and nothing else in this class shows it again.
        overlayLayout?.visibility = View.GONE
    }

    private fun initBridge() {
        // The browser callback is set before the bridge reads tercelWebViewCient and
        // tercelWebChromeClient, which it passes on with setWebViewClient and setWebChromeClient.
        webView?.setBrowserCallback(OrderWebViewClient(this))
        webView?.settings?.mediaPlaybackRequiresUserGesture = false
        bridgeManager = JsBridgeManager().apply {
            attachWebView(this@BelveToOrderActivity.webView)
            setPluginListener(this@BelveToOrderActivity)
            setWebViewClient(this@BelveToOrderActivity.webView?.tercelWebViewCient)
            setWebChromeClient(this@BelveToOrderActivity.webView?.tercelWebChromeClient)
            // Register native plugins
            addPlugin("Alex", AlexChaosPlugin::class.java)
            // Set up JS ↔ Native call channel
            setJsHandler { action, data, callback ->
                when (action) {
                    "copywrite" -> runOnUiThread { copyOrderId(data, this@BelveToOrderActivity) }
                    "js_submit" -> runOnUiThread { submitOrderForm(data) }
                    "init_success_task" -> runOnUiThread { onInitSuccessTask() }
                    "on_back" -> runOnUiThread { navigateBack() }
                    "on_loadmore" -> runOnUiThread { onOrderListLoadMore() }
                }
                // Every action, including unknown ones, gets an OK result right away, before the
                // posted UI work has run, so this result does not confirm that the action
                // succeeded.
                callback?.onResult(PluginResult(PluginResult.Status.OK, "callback result"))
                "sync result js use promise read"
            }
            init()
        }
    }

    /**
     * Clears the cache before refresh so the first page of results does not append to orders from
     * an earlier load.
     */
    private fun onInitSuccessTask() {
        cachedOrders.clear()
        refundPresenter?.refresh()
        sendAppName()
    }

    /**
     * Handle form submission from JS → validate order → delegate to refund flow
     */
    private fun submitOrderForm(data: JSONObject) {
        // getJSONObject throws JSONException when "params" is absent, while the opt getters fall
        // back to an empty string, or to 0 for reason.
        val params = data.getJSONObject("params")
        val orderId = params.optString("orderId")
        val userName = params.optString("userName")
        val userPhone = params.optString("phone")
        val type = params.optInt("reason")
        val other = params.optString("productName")
        val tips = params.optString("suggest")
        // The match is exact string equality, so an orderId from a page that has not been loaded,
        // or from before a cache clear, gives null and shows the network message instead.
        val selectedOrder = cachedOrders.firstOrNull { it.orderId == orderId }
        if (selectedOrder != null) {
            refundPresenter?.bindOrder(selectedOrder, userName, userPhone, other, type, tips)
        } else {
            runOnUiThread { showUnstableNetwork() }
        }
    }

    /**
     * Copy order ID to clipboard
     */
    private fun copyOrderId(data: JSONObject, context: Context) {
        val params = data.getJSONObject("params")
        // Copies an empty string if the page sends no orderId, and the confirmation message is
        // still shown.
        copyToClipboard(context, params.optString("orderId"))
    }

    private fun copyToClipboard(context: Context, text: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("id", text))
        RateUsLauncher.launch(context, "复制成功", 0)
    }

    /**
     * VipOrderStateView implementation - loading state
     */
    override fun onLoadingChanged(loading: Boolean) {
        // Shows the same message for both true and false, because the loading flag is not read.
        runOnUiThread { showUnstableNetwork() }
    }

    /**
     * VipOrderStateView - refund state callback
     */
    override fun onRefundResult(success: Boolean) {
        if (success) {
            RefundStats.sendLogMessage(true)
            runOnUiThread { showSubmitSuccess() }
            // Clearing after a successful refund means the order must be loaded again before
            // another submission can match it.
            cachedOrders.clear()
        } else {
            runOnUiThread { showUnstableNetwork() }
        }
        // Sent for both outcomes, with the success flag under "refund".
        bridgeManager?.notifyCustomAction("action_to_js_refund_state", JSONObject().put("refund", success), { })
    }

    /**
     * VipOrderStateView - order list loaded
     * Sends cached order list to JS as JSON
     */
    @Throws(JSONException::class)
    override fun onOrdersLoaded(hasMore: Boolean, error: Boolean, orders: List<VipOrder>) {
        // Pages add up rather than replace: with 10 cached orders and a page of 5, the page
        // receives all 15 as one Gson string under "orderList".
        cachedOrders.addAll(orders)
        val ordersJson = Gson().toJson(cachedOrders)
        bridgeManager?.notifyCustomAction(
            "action_to_js_order_list",
            JSONObject().put("orderList", ordersJson)
        ) { }

        // An empty page still resends the unchanged cache, then shows the no-more-records message;
        // hasMore and error are not read.
        if (orders.isEmpty()) {
            runOnUiThread { showNoMoreRecords() }
        }
    }

    /**
     * Load more orders triggered by JS scroll event
     */
    private fun onOrderListLoadMore() {
        // New orders come back through onOrdersLoaded and are appended to the cache.
        refundPresenter?.loadMore()
    }

    private fun sendAppName() {
        bridgeManager?.notifyCustomAction(
            "action_to_js_app_name",
            JSONObject().put("app_name", resources.getString(com.qq.e.R.string.app_name))
        ) { }
    }

    private fun navigateBack() {
        onBackPressed()
    }

    private fun showUnstableNetwork() {
        RateUsLauncher.launch(this, "当前网络不稳定", 0)
    }

    private fun showSubmitSuccess() {
        RateUsLauncher.launch(this, "提交成功！", 0)
    }

    private fun showNoMoreRecords() {
        RateUsLauncher.launch(this, "没有更多记录了", 0)
    }

    /**
     * Hide loading content view
     */
    private fun hideLoadingView() {
        // Hides both the loading view and the text that onPageStarted made visible.
        contentView?.hide()
        emptyText?.visibility = View.GONE
    }

    /**
     * WebView client that routes recognized URLs and shows the loading view
     * while a page loads
     */
    inner class OrderWebViewClient(context: Context) : ActivityWebHandler() {
        var context = context

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Hiding waits 1000 ms after the page finishes, so the loading view stays on screen
            // briefly even after a fast load.
            contentView?.postDelayed({ hideLoadingView() }, 1000)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            contentView?.show()
            emptyText?.visibility = View.VISIBLE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // A non-empty parse result is opened natively and true stops the WebView from loading
            // the URL; a null or empty result defers to the base handler.
            val parsed = UrlSchemeHandler.parse(url)
            return if (!TextUtils.isEmpty(parsed)) {
                UrlSchemeHandler.open(context, parsed)
                true
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        }
    }
}
