package app.webview.bridge.webview;

/** Base of the bridge managers (JsBridgeManager). */
public class BaseBridgeManager {
}
