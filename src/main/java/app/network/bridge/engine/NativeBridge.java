package app.network.bridge.engine;

import android.webkit.WebView;

/** The native end of the page's bridge: knows whether the page's bridge script is up and runs script in the page. */
public class NativeBridge {

    private final WebView webView;
    private boolean ready;

    public NativeBridge(WebView webView) {
        this.webView = webView;
    }

    /** True once the page's bridge script has announced itself; calls wait in the queue until then. */
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void sendJavascript(String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }
}
