package app.webview.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import com.lanvorio.mmcameracts.R;
import app.browser.util.BrowserUtils;
import app.browser.util.DialogHelper;
import app.browser.util.UrlIntents;
import app.camera.core.StringDecoder;

public class ActivityWebHandler implements BrowserCallback {

    // Hash codes of hosts the user chose to continue with despite an SSL error
    public static List<Integer> sslAllowedHosts;
    public Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {}

    @Override
    public void onPageFinished(WebView webView, String url) {}

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {}

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {}

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequestUrl(WebView webView, String url) {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }

    @Override
    public void onLoadResource(WebView webView, String url) {}

    @Override
    public void onFormResubmit(WebView view, Message dontResend, Message resend) {}

    @Override
    public void onResourceReceived(WebView view, WebResourceRequest request, WebResourceResponse response) {}

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {}

    @Override
    public void onLegacyError(String failingUrl, int errorCode, String description) {}

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest request) {}

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {}

    @Override
    public Bitmap getDefaultVideoPoster() { return null; }

    @Override
    public View getVideoLoadingProgressView() {
        return LayoutInflater.from(activity).inflate(R.layout.tersearch_video_loading_progress, null);
    }

    @Override
    public void onScaleChanged(WebView webView, float scaleFrom, float scaleTo) {}

    @Override
    public void onHideCustomView() {}

    @Override
    public void onUnhandledInputEvent(WebView webView, KeyEvent event) {}

    @Override
    public void onRequestFocus(WebView webView) {}

    @Override
    public void onCloseWindow(WebView webView) {}

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) { return false; }

    @Override
    public void onShowFileChooser(ValueCallback<String[]> callback) {}

    @Override
    public void onCreateWindow(WebView view, Message dontResend, Message resend) {}

    @Override
    public void onPermissionRequest(PermissionRequest request) {}

    @Override
    public void onProgressChanged(WebView view, int newProgress) {}

    @Override
    public boolean onWindowCreateRequest(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    @Override
    public boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimeTypeDesc, long contentLength) {
        return BrowserUtils.openWithFallback(activity, url, StringDecoder.decode(""));
    }

    @Override
    public void onPageUrlLoaded(WebView webView, String url) {}

    @Override
    public void onPageLoadFlag(WebView webView, String url, boolean loaded) {}

    @Override
    public void onMimeDownload(WebView webView, String url, String userAgent, String mimeTypeDesc) {}

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (activity != null) {
            DialogHelper.showAlert(activity, url, message, result);
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (activity != null) {
            DialogHelper.showConfirm(activity, url, message, result);
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (activity != null) {
            showPrompt(message, defaultValue, result);
            return true;
        }
        return false;
    }

    private void showPrompt(String message, String defaultValue, final JsPromptResult result) {
        final EditText input = new EditText(activity);
        input.setText(defaultValue);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface d, int w) { result.confirm(input.getText().toString()); }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface d, int w) { result.cancel(); }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface d) { result.cancel(); }
                })
                .show();
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (activity != null) {
            DialogHelper.showAlert(activity, url, message, result);
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {}

    @Override
    public void onReceivedSslErrorForUrl(WebView webView, SslErrorHandler handler, SslError error, String matchedUrl) {
        if (TextUtils.isEmpty(matchedUrl)) {
            return;
        }
        if (sslAllowedHosts == null) {
            sslAllowedHosts = new ArrayList<>();
        }
        final String key = UrlIntents.normalizeHost(matchedUrl);
        if (sslAllowedHosts.contains(key.hashCode())) {
            handler.proceed();
        } else {
            DialogHelper.showSslErrorDialog(activity, new DialogHelper.SslDialogListener() {
                @Override public void onDeny() { handler.cancel(); }
                @Override public void onCancel() { handler.cancel(); }
                @Override public void onProceed() {
                    handler.proceed();
                    sslAllowedHosts.add(key.hashCode());
                }
            });
        }
    }
}
