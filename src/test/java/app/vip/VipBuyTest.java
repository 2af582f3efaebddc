package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import ads.reward.ui.FreeTrialCounter;
import ads.reward.ui.VipLauncher;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.model3.VipManager;
import cn.minomex.userguide.NewGuideAnimationFragment;
import com.bramerel.edit.free.vip.VipBuyActivity;
import com.lanvorio.mmcameracts.R;
import host.server.StandInServer;

/** The VIP page that VipLauncher opens: the pay page for its entry, the newcomer guide over it, and a buy from the page. */
@RunWith(RobolectricTestRunner.class)
public class VipBuyTest {

    private StandInServer server;
    private File content;

    @Before
    public void setUp() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // the user has agreed at the start, so the app's pages stay open
        PrivacyHelper.setAgreed(context);
        content = Files.createTempDirectory("vipbuy").toFile();
        server = new StandInServer(content);
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("vip.host=" + server.url() + "\nviph5.host=" + server.url() + "vip/index.html\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static VipBuyActivity open(String page) {
        Application context = RuntimeEnvironment.getApplication();
        VipLauncher.launch(context, page);
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(VipBuyActivity.class.getName(), started.getComponent().getClassName());
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void vipPageLoadsThePayPageForItsEntryAndBackClosesIt() {
        VipBuyActivity activity = open("cutout_edit_page");

        WebView page = (WebView) activity.browserFragment.getView();
        assertEquals(server.url() + "vip/index.html?from=cutout_edit_page", shadowOf(page).getLastLoadedUrl());
        assertNull(activity.guideFragment);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newcomerGuideOverThePageEndsOnSkip() {
        VipBuyActivity activity = open(null);
        NewGuideAnimationFragment guide = activity.guideFragment;
        assertNotNull(guide);
        assertTrue(activity.getSupportFragmentManager().getFragments().contains(guide));

        guide.getView().findViewById(com.filter.camera.lite.R.id.mBtnSkip).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        assertFalse(shown.contains(guide));
        assertTrue(shown.contains(activity.browserFragment));
        assertNull(activity.guideFragment);
    }

    private static void serve(File dir, String path, String json) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The pay page's script calls its IAP plugin, as the page does on a user's tap. */
    private static void pageCalls(WebView page, String action, JSONObject args, int callbackId) {
        shadowOf(page).getWebChromeClient().onJsPrompt(page, shadowOf(page).getLastLoadedUrl(), args.toString(),
                "__jsExec__:[\"IAP\",\"" + action + "\"," + callbackId + "]", new JsPromptResult(r -> { }));
    }

    private static void awaitScript(WebView page, String part) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains(part)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    @Test
    public void aBuyFromThePageReachesWechatPayAndStaysUnpaidAndAUsedTrialIsNotOrderedAgain() throws Exception {
        serve(content, "goods/list", "{\"code\":1,\"data\":{\"list\":[{\"equityId\":\"e1\",\"goods\":[{\"goodsId\":\"g12\","
                + "\"goodsName\":\"Year\",\"price\":\"98\",\"days\":365,\"extra\":{\"payMode\":\"\",\"bindGoodsId\":\"g12trial\"}}]}]}}");
        serve(content, "order/create", "{\"code\":1,\"data\":{\"payOrder\":\"po-1\"}}");
        VipBuyActivity activity = open("new_guide");
        WebView page = (WebView) activity.browserFragment.getView();
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onJsPrompt(page, shadowOf(page).getLastLoadedUrl(), "", "__jsExec_init__:",
                new JsPromptResult(r -> { }));

        // the pay page lists its goods, then the user buys a year by WeChat Pay
        pageCalls(page, "godsList", new JSONObject(), 1);
        awaitScript(page, "callbackFromNative(\"1\"");
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("g12"));
        pageCalls(page, "buyGoods", new JSONObject().put("pay_channel", 43).put("goods_id", "g12"), 2);
        awaitScript(page, "callbackFromNative(\"2\"");

        // the order reached the VIP server in the app's API form; WeChat is not installed: the page hears unpaid, VIP off
        JSONObject sent = new JSONObject(new String(Files.readAllBytes(server.received("order/create")[0].toPath()), StandardCharsets.UTF_8));
        assertEquals("g12", sent.getString("goodsId"));
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("callbackFromNative(\"2\",false"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(VipManager.INSTANCE.isPrivileged());
        assertEquals(0, VipManager.INSTANCE.getVipStatus());

        // a trial already used is not ordered again
        FreeTrialCounter.INSTANCE.markUsed(RuntimeEnvironment.getApplication(), "g12");
        pageCalls(page, "buyGoods", new JSONObject().put("pay_channel", 43).put("goods_id", "g12"), 3);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.received("order/create").length);
        assertFalse(String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("callbackFromNative(\"3\""));
    }
}
