package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.tercel.libexportedwebview.webview.TercelWebView;

import java.time.Duration;

import app.webview.bridge.JsBridgeManager;

/**
 * Job 52: the web page's JS bridge. The page gets the bridge script when it has loaded; its calls
 * reach the plugins through prompt(), wait until the bridge script has started, and the result goes
 * back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void pageCallsReachThePluginsAndAnswerTheirCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TercelWebView webView = new TercelWebView(activity);
        JsBridgeManager bridge = new JsBridgeManager();
        bridge.setWebView(webView);
        bridge.setActivity(activity);
        bridge.setWebViewClient(webView.getTercelWebViewCient());
        bridge.setWebChromeClient(webView.getTercelWebChromeClient());
        bridge.init();
        String url = "http://127.0.0.1/activity.html";

        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("chaos.js"));

        WebChromeClient page = shadowOf(webView).getWebChromeClient();
        // a call before the bridge script has started waits in the queue
        assertTrue(page.onJsPrompt(webView, url, "{}", "__jsExec__:[\"BasePlugin\",\"share\",7]", new JsPromptResult(r -> { })));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("chaos.js"));

        page.onJsPrompt(webView, url, "", "__jsExec_init__:", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the base plugin knows no "share": the page's callback 7 hears INVALID_ACTION (7)
        assertEquals("javascript:JS_BRIDGE.callbackFromNative(\"7\",false,7,[\"share\"],false)",
                shadowOf(webView).getLastEvaluatedJavascript());
        // a call without a callback is answered at once
        JsPromptResult answer = new JsPromptResult(r -> { });
        page.onJsPrompt(webView, url, "", "__jsExec__:[\"BasePlugin\",\"getPluginVersion\",null]", answer);
        assertEquals("1", answer.getStringResult());
    }
}
