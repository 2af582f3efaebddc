package app.webview.client;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashSet;
import java.util.Set;

import app.network.bridge.MessageDispatcher;
import app.network.bridge.JsMessage;
import app.network.bridge.NativeMessageQueue;
import app.network.bridge.PluginManager2;
import app.network.bridge.engine.NativeBridge;
import app.webview.bridge.JsBridgeManager;
import app.webview.bridge.listener.PluginListener;

/**
 * Joins a WebView to the plugins: its clients inject the bridge script into each page, and the
 * page's prompt() calls ("__jsExec_init__:" when the script starts, "__jsExec__:[plugin, action,
 * callbackId]" with the arguments as the message) are answered here.
 */
public class WebViewController {

    public static final String INIT_PREFIX = "__jsExec_init__:";
    public static final String EXEC_PREFIX = "__jsExec__:";

    public JsBridgeManager manager;
    public PluginManager2 plugins;
    public NativeBridge bridge;
    public NativeMessageQueue queue;
    public PluginListener listener;
    public final Set<String> injectedPages = new HashSet<>();

    public void attach(JsBridgeManager manager, PluginManager2 plugins) {
        this.manager = manager;
        this.plugins = plugins;
        WebView webView = manager.getWebView();
        bridge = new NativeBridge(webView);
        queue = new NativeMessageQueue(bridge);
        queue.addPlugin(new MessageDispatcher(plugins));
        plugins.setQueue(queue);
        if (webView != null) {
            webView.setWebViewClient(new PluginWebViewClient(this, manager.getWebViewClient()));
            webView.setWebChromeClient(new ForwardingWebChromeClient(this, manager.getWebChromeClient()));
        }
    }

    public void setListener(PluginListener listener) {
        this.listener = listener;
    }

    /** A new page starts without the bridge script: it is injected again and its calls wait for its start. */
    public void prepareForPage() {
        injectedPages.clear();
        if (bridge != null) {
            bridge.setReady(false);
        }
    }

    public boolean isPageInjected(String url) {
        return injectedPages.contains(url);
    }

    public void markInjected(String url) {
        injectedPages.add(url);
    }

    /**
     * Returns the answer to a bridge prompt, or null for a prompt that is not the bridge's. A call
     * with a callback is queued and answered through it; one without is run at once and its result
     * is the answer.
     */
    public String handlePrompt(String url, String message, String defaultValue) {
        if (defaultValue == null) {
            return null;
        }
        if (defaultValue.startsWith(INIT_PREFIX)) {
            bridge.setReady(true);
            return "";
        }
        if (!defaultValue.startsWith(EXEC_PREFIX)) {
            return null;
        }
        try {
            JSONArray call = new JSONArray(defaultValue.substring(EXEC_PREFIX.length()));
            String service = call.getString(0);
            String action = call.getString(1);
            String callbackId = call.isNull(2) ? null : call.getString(2);
            if (!TextUtils.isEmpty(callbackId)) {
                queue.submitMessage(new JsMessage(service, action, message, callbackId));
                return "";
            }
            String result = plugins.execute(service, action, message, null);
            return result == null ? "" : result;
        } catch (JSONException e) {
            return "";
        }
    }

    public void destroy() {
        injectedPages.clear();
        if (bridge != null) {
            bridge.setReady(false);
        }
        if (queue != null) {
            queue.handler.removeCallbacksAndMessages(null);
        }
        listener = null;
    }
}
