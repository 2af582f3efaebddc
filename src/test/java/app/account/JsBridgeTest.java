package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.feature.share.ui.dialog.ShareDialogFragment;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.DeepLinkActivity;
import app.share.WebPageActivity;
import com.lanvorio.mmcameracts.R;

/**
 * The web page with the JS bridge, opened through the activities link: its script's calls reach the
 * app's own actions (share, save image) through the base plugin, and the answer goes back to the
 * page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JsBridgeTest {

    static final String URL = "http://127.0.0.1/activity.html";

    /** Opens the page through the activities link and lets its script start the bridge. */
    public static WebPageActivity openPage() {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(context);
        TaskManager.launched.set(false);
        AppInitializer.init(RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/activities?extra_url="
                + android.net.Uri.encode(URL) + "&extra_title=Sale", home, "home");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), opened.getComponent().getClassName());
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, opened).setup().get();
        WebView webView = page.findViewById(R.id.a5s);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("chaos.js"));
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, URL, "", "__jsExec_init__:", new JsPromptResult(r -> { }));
        return page;
    }

    /** The page's script calls its base plugin's customAction with an action and its params. */
    public static void callAction(WebPageActivity page, String action, JSONObject params, int callbackId) throws Exception {
        WebView webView = page.findViewById(R.id.a5s);
        WebChromeClient script = shadowOf(webView).getWebChromeClient();
        JSONObject args = new JSONObject().put("action", action).put("params", params);
        script.onJsPrompt(webView, URL, args.toString(),
                "__jsExec__:[\"BasePlugin\",\"customAction\"," + callbackId + "]", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static String lastScript(WebPageActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.a5s)).getLastEvaluatedJavascript();
    }

    @Test
    public void aPagesShareCallOpensTheSharePanel() throws Exception {
        WebPageActivity page = openPage();
        callAction(page, "share", new JSONObject().put("share_content", "New filters")
                .put("share_url", "http://127.0.0.1/sale").put("share_title", "Sale"), 7);

        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("transmit"));
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("transmit") instanceof ShareDialogFragment);
        assertTrue(lastScript(page), lastScript(page).startsWith("javascript:JS_BRIDGE.callbackFromNative(\"7\",true,"));

    }

    @Test
    public void aPagesSaveImageCallSavesItToTheGallery() throws Exception {
        WebPageActivity page = openPage();
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String base64 = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        callAction(page, "saveImage", new JSONObject().put("image_base64", base64), 9);
        for (int i = 0; i < 100 && shadowOf(page.getContentResolver()).getInsertStatements().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(page.getContentResolver()).getInsertStatements().get(0).getUri());
        // the page's picture is read at half its size
        assertEquals(Integer.valueOf(10), shadowOf(page.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsInteger(MediaStore.MediaColumns.WIDTH));
    }
}
