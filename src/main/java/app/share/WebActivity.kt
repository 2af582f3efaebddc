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
import app.base.AdConfig
import app.base.ColorIds
import app.base.DrawableIds
import app.base.StringIds
import app.base.binding.ActivityWebBinding
import common.ui.base.helper.ExecutorHolder
import common.ui.base.webview.client.BaseWebViewClient
import common.util.base.core.AdConfigProxy
import common.util.base.core.ToastUtil
import common.util.base.core.ViewClickListener

class WebActivity : AdConfig<ActivityWebBinding>() {
    companion object Launcher {
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtras(bundleOf("url" to url))
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWebBinding =
        ActivityWebBinding.inflate(inflater)

    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    override fun onBindingCreated(binding: ActivityWebBinding, bundle: Bundle?) {
        ExecutorHolder.prepare(this)
        ExecutorHolder.attach(this)
        binding.run {
            bar@ run {
                topBar.setTitle(ToastUtil.titleId()).run {
                    setTextColor(ContextCompat.getColor(this@WebActivity, ColorIds.nc_base_color_black))
                    textSize = AdConfigProxy.toSp(19f)
                }
                topBar.setTitleGravity(Gravity.CENTER_VERTICAL)
                topBar.addLeftBackImageButton().run {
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
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        mediaPlaybackRequiresUserGesture = true
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    }
                }
                webView.run {
                    webViewClient = object : BaseWebViewClient(true, true) {
                        override fun onPageStarted(
                            view: WebView?,
                            url: String?,
                            favicon: Bitmap?
                        ) {
                            super.onPageStarted(view, url, favicon)
                            stateView.showLoading(true, getString(StringIds.nc_base_loading), null, null, null)
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            stateView.postDelayed({
                                stateView.hideLoading()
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
                            val popWebView = WebView(view.context)
                            popWebView.webViewClient = object : WebViewClient() {
                                override fun shouldOverrideUrlLoading(
                                    view: WebView,
                                    request: WebResourceRequest
                                ): Boolean {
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
                    val url = intent.extras?.getString("url") ?: ""
                    if (url.isNotEmpty()) webView.loadUrl(url)
                }
            }
        }
    }

    override fun onBackPressed() {
        if (requireBinding().webView.canGoBack()) requireBinding().webView.goBack()
        else super.onBackPressed()
    }

    override fun onDestroy() {
        val webView = requireBinding().webView
        (webView.parent as ViewGroup).removeView(webView)
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.clearView()
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }
}
