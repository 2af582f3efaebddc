package com.brilaria.lazyprofit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.graphics.Bitmap;
import android.os.Message;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.camera.core.StringDecoder;
import core.ui.base.ColorRes;
import core.ui.base.Drawables;
import core.ui.base.Strings;
import core.ui.base.activity.BaseActivity;
import core.ui.base.databinding.ActivityWebBinding;
import core.ui.base.util.Dimens;
import core.widget.base.button.TopBarImageButton;
import core.widget.base.face.FaceView;
import core.widget.base.util.StatusBarUtil;
import core.widget.base.web.client.LoadingWebViewClient;


public final class WebActivity
        extends BaseActivity<ActivityWebBinding> {

    public static final String EXTRA_URL = StringDecoder.decode("");

    public static final String EXTRA_TITLE = StringDecoder.decode("");

    public static final Companion Companion = new Companion(null);

    public WebActivity() {
    }

    @Override
    public void onBackPressed() {
        WebView webView = ((ActivityWebBinding) getBinding()).webView;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        QMUIWebView webView = ((ActivityWebBinding) getBinding()).webView;

        ViewParent parent = webView.getParent();
        Intrinsics.checkNotNull(parent, StringDecoder.decode(""));
        ((ViewGroup) parent).removeView(webView);
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();

        super.onDestroy();
    }

    @Override
    public ActivityWebBinding createBinding(LayoutInflater inflater) {
        return ActivityWebBinding.inflate(inflater);
    }

    @Override
    public void onPreInit(Bundle savedBundle) {
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    public void onInit(final ActivityWebBinding binding, Bundle savedBundle) {
        StatusBarUtil.setupStatusBar(this);
        StatusBarUtil.setupLightMode(this);

        // title bar
        QMUITopBar topBar = binding.topBar;
        Bundle extras = getIntent().getExtras();
        String title = extras != null ? extras.getString(EXTRA_TITLE) : null;
        FaceView ti = topBar.setTitle(title != null ? title : "");
        ti.setTextColor(ContextCompat.getColor(this, ColorRes.cm_vip_color_black));
        ti.setTextSize(Dimens.Dp.dp(19.0F));
        topBar.setTitleGravity(Gravity.CENTER_VERTICAL);

        TopBarImageButton close = topBar.addLeftBackImageButton();
        close.setImageResource(Drawables.cm_base_ic_close_black);
        close.setOnClickListener(v1 -> onCloseClick(WebActivity.this, v1));

        // web view
        QMUIWebView webView = binding.webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setGeolocationEnabled(false);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(false);
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
            settings.setMediaPlaybackRequiresUserGesture(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new LoadingWebViewClient(true, true) {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                binding.loadingView.postDelayed(() -> binding.loadingView.hide(), 600);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.loadingView.showLoading(
                        true,
                        getString(Strings.cm_vip_loading),
                        null,
                        null,
                        null);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // pages requested as new windows are loaded into this web view
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                        webView.loadUrl(request.getUrl().toString());
                        return true;
                    }
                });
                Intrinsics.checkNotNull(resultMsg.obj, StringDecoder.decode(""));
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
        Bundle urlExtras = getIntent().getExtras();
        String url = urlExtras != null ? urlExtras.getString(EXTRA_URL) : null;
        if (url != null && url.length() != 0) {
            webView.loadUrl(url);
        }
    }

    public static final void onCloseClick(final WebActivity this$0, View view) {
        this$0.finish();
    }

    public static final class Companion {
        public final void start(Context context, String url, String title) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtras(BundleKt.bundleOf(
                    TuplesKt.to(WebActivity.EXTRA_URL, url),
                    TuplesKt.to(WebActivity.EXTRA_TITLE, title)
            ));
            context.startActivity(intent);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultArgsMarker) {
            this();
        }
    }
}
