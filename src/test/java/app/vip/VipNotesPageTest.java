package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import ads.reward.ui.VipNotesNavigator;
import app.cloud.broadcast.CloudManager;
import app.lazyload.fragment.LoadState;
import app.share.BelveToOrderActivity;
import com.bramerel.edit.free.vip.VipNotesActivity;
import com.filter.camera.lite.R;
import host.server.StandInServer;

/** Orders and refund: the purchase records page lists the orders that the VIP server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class VipNotesPageTest {

    private StandInServer server;
    private File served;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        served = Files.createTempDirectory("orders").toFile();
        server = new StandInServer(served);
        // the host setting points the VIP server at this machine
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("vip.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page as the app does and waits until its first load has ended. */
    private VipNotesActivity open() throws Exception {
        // the home page's purchase-records entry opens it from its activity
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VipNotesNavigator.open(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VipNotesActivity.class.getName(), started.getComponent().getClassName());
        VipNotesActivity page = Robolectric.buildActivity(VipNotesActivity.class, started).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (page.orderAdapter.getLoadState() == LoadState.NONE
                && page.findViewById(R.id.llRefresh).getVisibility() != View.VISIBLE) {
            assertTrue("the page never finished loading", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theServersOrdersAreListed() throws Exception {
        new File(served, "order").mkdirs();
        Files.write(new File(served, "order/list").toPath(), ("{\"code\":1,\"data\":{\"isEnd\":1,\"list\":[{\"orderId\":\"o7\",\"goodsName\":\"Year VIP\","
                + "\"channelId\":\"wx\",\"price\":\"98\",\"orderStatus\":1}]}}").getBytes(StandardCharsets.UTF_8));

        VipNotesActivity page = open();

        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView goods = list.getChildAt(0).findViewById(R.id.b0e);
        assertEquals("Year VIP", goods.getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.b0o)).getText().toString().endsWith("o7"));
    }

    /** The order web page calls the app through its plugin, as its script does, without a callback. */
    private static void pageCalls(WebView web, String action, String args) {
        shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), args,
                "__jsExec__:[\"Alex\",\"" + action + "\",null]", new JsPromptResult(r -> { }));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theRefundPageSendsARefundOnlyForAnOrderTheServerListed() throws Exception {
        new File(served, "order").mkdirs();
        Files.write(new File(served, "order/list").toPath(), "{\"code\":1,\"data\":{\"isEnd\":1,\"list\":[{\"orderId\":\"o7\",\"goodsName\":\"Year VIP\"}]}}"
                .getBytes(StandardCharsets.UTF_8));
        // the refund server answers for the order it refunds
        Files.write(new File(served, "order/refund").toPath(), "{\"code\":1,\"data\":{\"orderId\":\"o7\"}}".getBytes(StandardCharsets.UTF_8));
        VipNotesActivity page = open();

        page.findViewById(R.id.apply_for_refund).performClick();
        Intent refund = shadowOf(page).getNextStartedActivity();
        assertEquals(BelveToOrderActivity.class.getName(), refund.getComponent().getClassName());
        BelveToOrderActivity orders = Robolectric.buildActivity(BelveToOrderActivity.class, refund).setup().get();
        WebView web = orders.findViewById(R.id.a5s);
        assertEquals(server.url() + "order/index.html", shadowOf(web).getLastLoadedUrl());

        // the page has started: the app hands it the server's orders
        pageCalls(web, "init_success_task", "{}");
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("action_to_js_order_list"));
        // a form for an order that was not listed goes nowhere
        pageCalls(web, "js_submit", "{\"params\":{\"orderId\":\"o9\"}}");
        assertEquals("当前网络不稳定", ShadowToast.getTextOfLatestToast());
        pageCalls(web, "js_submit", "{\"params\":{\"orderId\":\"o7\",\"userName\":\"Li\",\"phone\":\"13800000000\","
                + "\"productName\":\"Year VIP\",\"reason\":2,\"suggest\":\"too dear\"}}");
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("action_to_js_refund_state"));

        // the chosen order, with the form's fields under their own names
        assertEquals(1, server.received("order/refund").length);
        JSONObject sent = new JSONObject(new String(Files.readAllBytes(server.received("order/refund")[0].toPath()), StandardCharsets.UTF_8));
        assertEquals("o7", sent.getString("orderId"));
        assertEquals("Li", sent.getString("userName"));
        assertEquals("13800000000", sent.getString("phone"));
        assertEquals("Year VIP", sent.getString("productName"));
        assertEquals(2, sent.getInt("reason"));
        assertEquals("too dear", sent.getString("suggest"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("{\"refund\":true}"));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        // an answer for another order is no refund of this one
        Files.write(new File(served, "order/refund").toPath(), "{\"code\":1,\"data\":{\"orderId\":\"o8\"}}".getBytes(StandardCharsets.UTF_8));
        pageCalls(web, "init_success_task", "{}");
        waitFor(() -> server.received("order/list").length == 2);
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("action_to_js_order_list"));
        pageCalls(web, "js_submit", "{\"params\":{\"orderId\":\"o7\",\"userName\":\"Li\",\"reason\":2}}");
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("action_to_js_refund_state"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("{\"refund\":false}"));
    }

    @Test
    public void aServerWithoutTheListOffersARetry() throws Exception {
        VipNotesActivity page = open();

        assertEquals(View.VISIBLE, page.findViewById(R.id.llRefresh).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView).getVisibility());
    }
}
