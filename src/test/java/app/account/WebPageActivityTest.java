package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.share.WebPageActivity;
import com.lanvorio.mmcameracts.R;

/**
 * Web pages: the activities page (WebPageActivity, as the home screen and the settings open it) loads
 * its address under its title with the JS bridge joined, and hands links of other apps to them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Test
    public void pageLoadsWithTheBridgeAndOpensAppLinksOutside() {
        String url = "http://127.0.0.1/activities/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra("extra_title", "Activities").putExtra("extra_url", url);
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.a5s);

        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.at7).getVisibility());
        assertEquals("Activities", ((TextView) activity.findViewById(R.id.atf)).getText().toString());

        // the page's script asks the bridge's base plugin for its version
        JsPromptResult answer = new JsPromptResult(r -> { });
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, url, "",
                "__jsExec__:[\"BasePlugin\",\"getPluginVersion\",null]", answer);
        assertEquals("1", answer.getStringResult());

        // a link of another app leaves the WebView for that app; a web link stays
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("weixin://dl/business", opened.getDataString());
        assertEquals(false, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/next.html"));
    }
}
