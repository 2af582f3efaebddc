/*
 * Before each test, writes a vip.host line into CloudManager.HOST_FILE that points at a local
 * StandInServer, and stops that server afterwards. The served directory is left empty in this
 * class. Two tests open VipBuyActivity through VipLauncher and inspect its browser and guide
 * fragments. The third test calls VipEquityPresenter.startPurchase twice and polls the main looper
 * until the asynchronous IAPResult arrives, then checks how many order/create requests reached the
 * server.
 */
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
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.reward.ui.FreeTrialCounter;
import ads.reward.ui.VipLauncher;
import app.cloud.broadcast.CloudManager;
import app.model3.VipManager;
import app.vip.equity.presenter.VipEquityPresenter;
import cn.minomex.userguide.NewGuideAnimationFragment;
import com.bramerel.edit.free.vip.VipBuyActivity;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.lite.utils.GoodsExtra;
import com.filter.camera.lite.utils.VipGoods;
import com.lanvorio.mmcameracts.R;
import host.server.StandInServer;

/** Job 42 and 45: the VIP page that the route and VipLauncher open, with the newcomer guide over it, and a purchase. */
@RunWith(RobolectricTestRunner.class)
public class VipBuyTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        server = new StandInServer(Files.createTempDirectory("vipbuy").toFile());
        // The file is written first and only then named to CloudManager.notifyChanged, so the
        // notice refers to a file that already holds the new host.
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("vip.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the activity from the intent that VipLauncher actually started rather than from a
     * fresh one, so whatever the launcher put on it reaches VipBuyActivity. It then idles the main
     * looper so that posted work runs before the caller asserts anything.
     */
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
    public void vipPageLoadsTheGivenPageAndBackClosesIt() {
        VipBuyActivity activity = open("http://127.0.0.1/vip/index.html");

        WebView page = (WebView) activity.browserFragment.getView();
        assertEquals("http://127.0.0.1/vip/index.html", shadowOf(page).getLastLoadedUrl());
        assertNull(activity.guideFragment);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newcomerGuideOverThePageEndsOnSkip() {
        // A null page is the opposite case to the URL test: with a page given, guideFragment stays
        // null; without one, the guide fragment is attached.
        VipBuyActivity activity = open(null);
        NewGuideAnimationFragment guide = activity.guideFragment;
        assertNotNull(guide);
        assertTrue(activity.getSupportFragmentManager().getFragments().contains(guide));

        // The looper is idled after the click so that the guide's removal has completed before the
        // fragment list is read.
        guide.getView().findViewById(com.filter.camera.lite.R.id.mBtnSkip).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        assertFalse(shown.contains(guide));
        assertTrue(shown.contains(activity.browserFragment));
        assertNull(activity.guideFragment);
    }

    /**
     * Only the goods id and the bindGoodsId inside GoodsExtra vary; every other field is a fixed
     * value.
     */
    private static VipGoods goods(String id, String bindGoodsId) {
        return new VipGoods("e1", id, "Year", "98", "128", "98", 365, Collections.emptyList(), Collections.emptyList(),
                new GoodsExtra("1", null, null, null, null, null, null, null, null, null, "", bindGoodsId, null));
    }

    @Test
    public void purchaseWithoutAPayOrderStaysUnpaidAndAUsedTrialIsNotOrderedAgain() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        VipEquityPresenter presenter = new VipEquityPresenter();
        // A single goods entry, g12 bound to g12trial, is enough for startPurchase to find "g12".
        presenter.outputBitmap = List.of(goods("g12", "g12trial"));
        List<IAPResult> results = new ArrayList<>();

        presenter.startPurchase(context, 43, "g12", results::add);
        // Polls for up to 10 seconds, idling the main looper every 20 ms, because the result is
        // delivered back through the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the order reached the server, which gave no pay order: the purchase fails and VIP stays off
        assertEquals(1, server.received("order/create").length);
        assertFalse(results.get(0).success);
        assertFalse(VipManager.INSTANCE.isPrivileged());

        // After g12 is marked used, the second startPurchase must not create another order. The
        // two idles with a 200 ms sleep between them give any background request time to reach the
        // server before the counts are checked.
        FreeTrialCounter.INSTANCE.markUsed(context, "g12");
        presenter.startPurchase(context, 43, "g12", results::add);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still 1 and results still holds only the first entry, so the second call
        // neither sent an order nor reported a result within the wait.
        assertEquals(1, server.received("order/create").length);
        assertEquals(1, results.size());
    }
}
