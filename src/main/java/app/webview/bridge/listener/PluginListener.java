package app.webview.bridge.listener;

/** A page host that JsBridgeManager hands to the bridge's controller. */
public interface PluginListener {
}
