/*
 * Wires a WebView to a set of named plugin classes and to the page's script. Callers configure it
 * through chained setters and addPlugin, which queues plugin name and class-name pairs, then call
 * init once; init builds a controller and a plugin registry, hands the registry the JS handler
 * and, when the activity is still reachable, the queued plugins, then discards the queue.
 * notifyCustomAction pushes events into the page, and destroy tears down the controller and the
 * registry. The activity is held weakly, so this object does not keep it alive.
 */
package app.webview.bridge;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.network.bridge.ItemInfo;
import app.network.bridge.PluginManager2;
import app.webview.bridge.listener.PluginListener;
import app.webview.bridge.webview.BaseBridgeManager;
import app.webview.client.WebViewController;

public class JsBridgeManager extends BaseBridgeManager {

    public PluginManager2 pluginRegistry;
    public WebView webView;
    /**
     * A weak reference, so getActivity returns null once the activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    public WebViewController webViewController;
    public WebViewClient webViewClient = null;
    public WebChromeClient webChromeClient = null;
    public PluginListener pluginListener;
    /**
     * Holds queued plugins only until init, which empties this list and sets it to null.
     */
    public List<ItemInfo> pluginInfos = new ArrayList<>(20);
    public JsHandler jsHandler;

    /** Answers a page's call to a plugin that passes its calls on to the page's activity. */
    public interface JsHandler {
        String handle(String action, JSONObject data, ActionCallback callback);
    }


    public JsBridgeManager() {

    }


    public Activity getActivity() {
        return activityRef.get();
    }

    public void init() {
        webViewController = new WebViewController();
        pluginRegistry = new PluginManager2();
        // The handler is copied into the registry once, here, so setJsHandler must be called
        // before init to take effect.
        pluginRegistry.jsHandler = jsHandler;
        webViewController.attach(this, pluginRegistry);
        // Without a live activity, no plugins are passed to the registry.
        if (getActivity() != null) {
            /**
             * 这一步到init会初始化所有的定义的插件
             * */
            pluginRegistry.init(getActivity().getApplicationContext(), pluginInfos);
        }

        if (pluginListener != null) {
            webViewController.setListener(pluginListener);
        }

        pluginInfos.clear();
        pluginInfos = null;
    }

    public void notifyCustomAction(String name, JSONObject obj, ValueCallback<String> callback) {

        // evaluateJavascript exists only from API 19, so on older devices, or with no WebView,
        // nothing is sent and the callback never runs.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // quote turns the name into a JS string literal; for example, name close and obj
            // {"id":3} run listenCustomAction("close", {"id":3}).
            webView.evaluateJavascript("javascript:JS_BRIDGE_PLUGINS.Base.listenCustomAction(" + JSONObject.quote(name) + ", " + obj.toString() + ")", callback);
        }

    }

    public void destroy() {
        // Each part is null-checked, so destroy can run even if init never did.
        if (webViewController != null) {
            webViewController.destroy();
        }
        if (pluginRegistry != null) {
            pluginRegistry.destroyAll();
        }
    }


    public WebView getWebView() {
        return webView;
    }


    public JsBridgeManager setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
        return this;
    }


    public JsBridgeManager addPlugin(String pluginName, Class clazz) {
        // Entries with a null class or an empty name are skipped without notice; only the class
        // name is stored.
        if (clazz != null && !TextUtils.isEmpty(pluginName) && !TextUtils.isEmpty(pluginName)) {
            ItemInfo pluginInfo = new ItemInfo(pluginName, clazz.getName());
            pluginInfos.add(pluginInfo);
        }
        return this;
    }

    public JsBridgeManager setJsHandler(JsHandler handler) {
        this.jsHandler = handler;
        return this;
    }

    /** Bridges this WebView, with the activity that shows it. */
    public JsBridgeManager attachWebView(WebView webView) {
        setWebView(webView);
        // The activity is taken from the WebView only when its context is an Activity; otherwise
        // use setActivity.
        if (webView != null && webView.getContext() instanceof Activity) {
            setActivity((Activity) webView.getContext());
        }
        return this;
    }

    public JsBridgeManager setPluginListener(PluginListener listener) {
        this.pluginListener = listener;
        return this;
    }

    public JsBridgeManager setActivity(Activity activity) {
        // Replaces any earlier activity reference.
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    public JsBridgeManager setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        return this;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public JsBridgeManager setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }
}
