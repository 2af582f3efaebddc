/*
 * Stands between a WebView and an optional WebChromeClient supplied by the caller. Every callback
 * follows one pattern: if delegate is set, the call and its return value pass through to it, and
 * if not, the platform default runs. onJsPrompt is the one exception, because it first offers each
 * prompt to the WebViewController. When the controller returns a string, that string becomes the
 * page's prompt() result and neither the delegate nor the default dialog sees the call. Only
 * prompts the controller declines reach the usual chain.
 */
package app.webview.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

public class ForwardingWebChromeClient extends WebChromeClient {

    /**
     * Read on every callback rather than captured once, so replacing this public field takes
     * effect from the next event.
     */
    public WebChromeClient delegate = null;
    /**
     * Used only by onJsPrompt, which dereferences it without a check, so it must be non-null
     * before the page calls prompt().
     */
    public WebViewController webViewController;

    /**
     * The delegate may be null, and then every callback falls back to the WebChromeClient base
     * behaviour.
     */
    public ForwardingWebChromeClient(WebViewController webViewController, WebChromeClient delegate) {
        this.delegate = delegate;
        this.webViewController = webViewController;
    }


    @Override
    public Bitmap getDefaultVideoPoster() {

        if (delegate == null) {
            return super.getDefaultVideoPoster();
        }
        return delegate.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {

        if (delegate == null) {
            return super.getVideoLoadingProgressView();
        }
        return delegate.getVideoLoadingProgressView();
    }

    /**
     * The callback passes through unchanged, so whoever handles it, the delegate or the base
     * class, decides whether it is ever invoked.
     */
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {

        if (delegate == null) {
            super.getVisitedHistory(callback);
            return;
        }
        delegate.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(WebView window) {

        if (delegate == null) {
            super.onCloseWindow(window);
            return;
        }
        delegate.onCloseWindow(window);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {

        if (delegate == null) {
            super.onConsoleMessage(message, lineNumber, sourceID);
            return;
        }
        delegate.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        if (delegate == null) {
            return super.onConsoleMessage(consoleMessage);
        }
        return delegate.onConsoleMessage(consoleMessage);
    }

    /**
     * With no delegate, the base implementation returns false, so the WebView opens no new window
     * and resultMsg is never sent.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        if (delegate == null) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                        long estimatedDatabaseSize,
                                        long totalQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {

        if (delegate == null) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota,
                    quotaUpdater);
            return;
        }
        delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota,
                quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {

        if (delegate == null) {
            super.onGeolocationPermissionsHidePrompt();
            return;
        }
        delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

        if (delegate == null) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {

        if (delegate == null) {
            super.onHideCustomView();
            return;
        }
        delegate.onHideCustomView();
    }

    /**
     * Returning false from either branch tells the WebView to show its own alert, and true means
     * the handler has taken over and must complete result itself.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        if (delegate == null) {
            return super.onJsAlert(view, url, message, result);
        }
        return delegate.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {

        if (delegate == null) {
            return super.onJsBeforeUnload(view, url, message, result);
        }
        return delegate.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

        if (delegate == null) {
            return super.onJsConfirm(view, url, message, result);
        }
        return delegate.onJsConfirm(view, url, message, result);
    }

    /**
     * The controller always sees the prompt before the delegate, so a delegate cannot intercept
     * prompts that the controller answers.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {


        // A null result means the controller does not claim this prompt, and any other value,
        // including an empty string, counts as handled.
        String retVal = webViewController.handlePrompt(url, message, defaultValue);

        // Confirming with retVal makes the page's prompt() return it, so prompt("m", "d") answered
        // with "ok" yields "ok" in script. Returning true stops the WebView from showing a prompt
        // dialog.
        if (retVal != null) {
            result.confirm(retVal);
            return true;
        }

        // Declined prompts take the normal route, so ordinary prompt() calls still reach the
        // delegate or the default dialog.
        if (delegate == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        return delegate.onJsPrompt(view, url, message, defaultValue, result);
    }


    @Override
    public boolean onJsTimeout() {

        if (delegate == null) {
            return super.onJsTimeout();
        }
        return delegate.onJsTimeout();
    }

    /**
     * These overloads exist only from LOLLIPOP on, and the annotation records that the platform
     * calls them only on those versions.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {


        // Without a delegate the base class denies the request, so the page gets no camera or
        // microphone access unless a delegate grants it.
        if (delegate == null) {
            super.onPermissionRequest(request);
            return;
        }
        delegate.onPermissionRequest(request);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {

        if (delegate == null) {
            super.onPermissionRequestCanceled(request);
            return;
        }
        delegate.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (delegate == null) {
            super.onProgressChanged(view, newProgress);
            return;
        }
        delegate.onProgressChanged(view, newProgress);
    }

    /**
     * Quota requests leave the updater's decision to the delegate or the base class, and nothing
     * is decided here.
     */
    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

        if (delegate == null) {
            super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
            return;
        }
        delegate.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {

        if (delegate == null) {
            super.onReceivedIcon(view, icon);
            return;
        }
        delegate.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

        if (delegate == null) {
            super.onReceivedTitle(view, title);
            return;
        }
        delegate.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {

        if (delegate == null) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
            return;
        }
        delegate.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {

        if (delegate == null) {
            super.onRequestFocus(view);
            return;
        }
        delegate.onRequestFocus(view);
    }

    /**
     * Both onShowCustomView overloads are forwarded separately, so a delegate that overrides only
     * one still gets the platform default for the other.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        if (delegate == null) {
            super.onShowCustomView(view, callback);
            return;
        }
        delegate.onShowCustomView(view, callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {


        // With no delegate the base returns false and filePathCallback is never invoked, so the
        // page's file input stays unanswered.
        if (delegate == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * This overload carries a requested orientation and otherwise forwards exactly like the
     * two-argument version above.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {

        if (delegate == null) {
            super.onShowCustomView(view, requestedOrientation, callback);
            return;
        }
        delegate.onShowCustomView(view, requestedOrientation, callback);
    }


}
