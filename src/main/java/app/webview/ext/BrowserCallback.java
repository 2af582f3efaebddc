package app.webview.ext;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface BrowserCallback {

    void onPageStarted(WebView webView, String url, Bitmap icon);

    void onPageFinished(WebView webView, String url);

    void onReceivedIcon(WebView webView, Bitmap bitmap);

    void doUpdateVisitedHistory(WebView webView, String url, boolean isReload);

    boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event);

    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    WebResourceResponse shouldInterceptRequestUrl(WebView webView, String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onLoadResource(WebView webView, String url);

    void onFormResubmit(WebView view, Message dontResend, Message resend);

    void onResourceReceived(WebView view, WebResourceRequest request, WebResourceResponse response);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    @Deprecated
    void onLegacyError(String failingUrl, int errorCode, String description);

    void onReceivedClientCertRequest(WebView webView, ClientCertRequest request);

    void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm);

    Bitmap getDefaultVideoPoster();

    View getVideoLoadingProgressView();

    void onScaleChanged(WebView webView, float scaleFrom, float scaleTo);

    void onHideCustomView();

    void onUnhandledInputEvent(WebView webView, KeyEvent event);

    void onRequestFocus(WebView webView);

    void onCloseWindow(WebView webView);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void onShowFileChooser(ValueCallback<String[]> callback);

    void onCreateWindow(WebView view, Message dontResend, Message resend);

    void onPermissionRequest(PermissionRequest request);

    void onProgressChanged(WebView view, int newProgress);

    boolean onWindowCreateRequest(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimeTypeDesc, long contentLength);

    void onPageUrlLoaded(WebView webView, String url);

    void onPageLoadFlag(WebView webView, String url, boolean loaded);

    void onMimeDownload(WebView webView, String url, String userAgent, String mimeTypeDesc);

    boolean onJsAlert(WebView view, String url, String message, JsResult result);

    boolean onJsConfirm(WebView view, String url, String message, JsResult result);

    boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);

    boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);

    void onReceivedTitle(WebView view, String title);

    void onReceivedSslErrorForUrl(WebView webView, SslErrorHandler handler, SslError error, String matchedUrl);
}
