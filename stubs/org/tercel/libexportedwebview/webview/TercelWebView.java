// Stand-in for org.tercel.libexportedwebview.webview.TercelWebView (the exported-WebView library, not
// served): a WebView whose own WebViewClient and WebChromeClient pass the page's events to the
// browser callback that the app sets, with only the members the app calls.
package org.tercel.libexportedwebview.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.ext.BrowserCallback;

public class TercelWebView extends WebView {

    private BrowserCallback callback;
    private ValueCallback<Uri[]> pendingFiles;

    private final WebViewClient viewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (callback != null) callback.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (callback != null) callback.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return callback != null && callback.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return callback == null ? null : callback.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (callback != null) callback.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (callback != null) callback.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (callback != null) callback.onReceivedTitle(view, title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return callback != null && callback.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return callback != null && callback.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return callback != null && callback.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return callback != null && callback.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> files, FileChooserParams params) {
            pendingFiles = files;
            if (callback != null) {
                // the app answers with the chosen files' paths, or null when none was chosen
                callback.onShowFileChooser(paths -> {
                    Uri[] uris = null;
                    if (paths != null) {
                        uris = new Uri[paths.length];
                        for (int i = 0; i < paths.length; i++) {
                            uris[i] = Uri.parse(paths[i]);
                        }
                    }
                    if (pendingFiles != null) {
                        pendingFiles.onReceiveValue(uris);
                        pendingFiles = null;
                    }
                });
            }
            return true;
        }
    };

    public TercelWebView(Context context) {
        this(context, null);
    }

    public TercelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(viewClient);
        setWebChromeClient(chromeClient);
    }

    public void setBrowserCallback(BrowserCallback callback) {
        this.callback = callback;
    }

    public WebViewClient getTercelWebViewCient() {
        return viewClient;
    }

    public WebChromeClient getTercelWebChromeClient() {
        return chromeClient;
    }

    /** Hands a file chooser's result to the page that asked for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingFiles != null) {
            pendingFiles.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            pendingFiles = null;
        }
    }

    public void destroyWebView() {
        stopLoading();
        setWebViewClient(new WebViewClient());
        setWebChromeClient(null);
        callback = null;
        removeAllViews();
        destroy();
    }
}
