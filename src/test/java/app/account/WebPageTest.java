package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.share.WebActivity;
import com.lanvorio.mmcameracts.R;

/** Web pages: the web page screen loads the page it is given, and back closes it when there is no history. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void pageIsLoadedWithScriptsOnAndBackClosesTheScreen() {
        String url = "http://127.0.0.1/policy/privacy.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("title", "Privacy");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebView webView = controller.get().findViewById(R.id.web_view);

        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
