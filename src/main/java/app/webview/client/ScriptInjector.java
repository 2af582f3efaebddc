package app.webview.client;

import android.webkit.WebView;

/** Adds a script to the page that the WebView shows; PluginWebViewClient serves the bridge's own scripts by name. */
public final class ScriptInjector {

    private ScriptInjector() {
    }

    public static void injectScript(WebView view, String scriptName) {
        view.evaluateJavascript("javascript:(function(){var s=document.createElement('script');s.src='"
                + scriptName + "';(document.head||document.documentElement).appendChild(s);})()", null);
    }
}
