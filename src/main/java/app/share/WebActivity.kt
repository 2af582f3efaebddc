/*
 * Shows a web page in its own activity, with the address passed in the "url" extra that
 * Launcher.start sets. setupView styles the toolbar, configures the WebView and attaches two
 * clients: one shows a loading view each time a page starts and hides it shortly after the page
 * finishes, and the other handles new-window requests. Each new-window request gets an off-screen
 * WebView whose navigation is redirected into the main WebView. These extra views are kept in
 * popWebViews so that onDestroy can destroy them before it tears down the main view. The back key
 * steps through page history before it closes the activity.
 */
package app.share

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.base.BaseBindingActivity
import app.base.DrawableIds
import com.lanvorio.mmcameracts.R
import app.databinding.layout.BaseActivityWebBinding
import com.blankj.utilcode.util.SizeUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient
import common.util.base.core.ViewClickListener

class WebActivity : BaseBindingActivity<BaseActivityWebBinding>() {
    companion object Launcher {
        /**
         * Only the "url" extra is set here, so the "title" extra that setupView reads is absent
         * and the toolbar title falls back to an empty string.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtras(bundleOf("url" to url))
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): BaseActivityWebBinding =
        BaseActivityWebBinding.inflate(inflater)

    /**
     * These WebViews come from onCreateWindow and are never attached to a layout, so this list is
     * the only place from which onDestroy can reach and destroy them.
     */
    private val popWebViews = mutableListOf<WebView>()

    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    override fun setupView(binding: BaseActivityWebBinding, bundle: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.run {
            bar@ run {
                toolbar.setTitle(intent.extras?.getString("title") ?: "").run {
                    setTextColor(ContextCompat.getColor(this@WebActivity, R.color.nc_base_color_black))
                    setTextSize(SizeUtils.sp2px(19f))
                }
                toolbar.setTitleGravity(Gravity.CENTER_VERTICAL)
                // The close button finishes the activity at once, while the system back key first
                // walks the WebView history (see onBackPressed).
                toolbar.addLeftBackImageButton().run {
                    setImageResource(DrawableIds.nc_base_ic_close_black)
                    setOnClickListener(object : ViewClickListener() {
                        override fun onViewClick(view: View) {
                            finish()
                        }
                    })
                }
            }

            webView@ run {
                webView.settings.run {
                    javaScriptEnabled = true
                    setRenderPriority(WebSettings.RenderPriority.HIGH)
                    setGeolocationEnabled(false)
                    setSupportZoom(false)
                    loadWithOverviewMode = true
                    builtInZoomControls = true
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                    useWideViewPort = true
                    // Together with javaScriptCanOpenWindowsAutomatically, this sends window.open
                    // and target-blank requests to onCreateWindow below.
                    setSupportMultipleWindows(true)
                    supportMultipleWindows()
                    allowFileAccess = false
                    pluginState = WebSettings.PluginState.ON
                    javaScriptCanOpenWindowsAutomatically = true
                    allowContentAccess = true
                    textZoom = 100
                    cacheMode = WebSettings.LOAD_DEFAULT
                    databaseEnabled = true
                    domStorageEnabled = true
                    setAppCacheEnabled(true)
                    // These two settings exist only from API 17 and API 21 onward, so they are
                    // guarded by SDK checks.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        mediaPlaybackRequiresUserGesture = true
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    }
                }
                webView.run {
                    webViewClient = object : QMUIWebViewClient(true, true) {
                        override fun onPageStarted(
                            view: WebView?,
                            url: String?,
                            favicon: Bitmap?
                        ) {
                            super.onPageStarted(view, url, favicon)
                            // The loading view is shown again on every navigation, not just on the
                            // first load.
                            emptyView.show(true, getString(R.string.nc_base_loading), null, null, null)
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // The hide waits 600 ms after the page finishes. For example, a page
                            // that finishes at time t clears the loading view at t + 600 ms.
                            emptyView.postDelayed({
                                emptyView.hide()
                            }, 600)
                        }
                    }
                    webChromeClient = object : WebChromeClient() {
                        // Pages opened in a new window are loaded into the main web view instead.
                        override fun onCreateWindow(
                            view: WebView,
                            dialog: Boolean,
                            userGesture: Boolean,
                            resultMsg: Message
                        ): Boolean {
                            // WebView places a WebViewTransport in resultMsg. Setting popWebView
                            // on it and calling sendToTarget hands the new window to WebView, and
                            // returning true confirms that a window was created.
                            val popWebView = WebView(view.context)
                            popWebViews.add(popWebView)
                            popWebView.webViewClient = object : WebViewClient() {
                                override fun shouldOverrideUrlLoading(
                                    view: WebView,
                                    request: WebResourceRequest
                                ): Boolean {
                                    // Returning true stops the pop-up from loading the URL itself,
                                    // so the page opens in the main WebView and the back history
                                    // stays in one place.
                                    webView.loadUrl(request.url.toString())
                                    return true
                                }
                            }
                            val transport =
                                resultMsg.obj as WebView.WebViewTransport
                            transport.webView = popWebView
                            resultMsg.sendToTarget()
                            return true
                        }
                    }
                    // If "url" is missing or empty, nothing is loaded and the WebView stays blank.
                    val url = intent.extras?.getString("url") ?: ""
                    if (url.isNotEmpty()) webView.loadUrl(url)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Each back press pops one history entry. For example, after two navigations from the
        // first page, two presses go back and a third closes the activity.
        if (getBinding().webView.canGoBack()) getBinding().webView.goBack()
        else super.onBackPressed()
    }

    override fun onDestroy() {
        // Pop-up views are destroyed first and the list is cleared, so no references to destroyed
        // WebViews remain.
        popWebViews.forEach { it.destroy() }
        popWebViews.clear()
        // The main WebView is detached from its parent before it is destroyed. The cast assumes it
        // still has a ViewGroup parent.
        val webView = getBinding().webView
        (webView.parent as ViewGroup).removeView(webView)
        // Loading is stopped, JavaScript is turned off and history and views are cleared before
        // destroy(), and super.onDestroy runs last.
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.clearView()
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }
}
