package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.cloud.broadcast.CloudManager;
import app.vip.equity.presenter.VipNotesPresenter;
import app.vip.order.callback.VipOrderStateView;
import com.brilaria.lazyprofit.bean.VipOrder;
import host.server.StandInServer;

/** The order list pages through the presenter, and a failed page tells which load failed. */
@RunWith(RobolectricTestRunner.class)
public class VipOrdersTest {

    private StandInServer server;
    private File served;
    private final List<String> told = new ArrayList<>();

    /** The order page as the presenters see it. */
    private final VipOrderStateView page = new VipOrderStateView() {
        @Override
        public void onLoadingChanged(boolean isLoadMore) {
            told.add("failed " + isLoadMore);
        }

        @Override
        public void onOrdersLoaded(boolean isLoadMore, boolean noMoreData, List<VipOrder> orders) {
            told.add("orders " + isLoadMore + " " + noMoreData + " " + orders.get(0).getOrderId());
        }

        @Override
        public void onRefundResult(boolean success) {
            told.add("refund " + success);
        }
    };

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        served = Files.createTempDirectory("orders").toFile();
        server = new StandInServer(served);
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("vip.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (told.size() < count) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void ordersLoadPageByPageAndAFailedPageTellsWhichLoadFailed() throws Exception {
        new File(served, "order").mkdirs();
        Files.write(new File(served, "order/list").toPath(), "{\"code\":1,\"data\":{\"isEnd\":1,\"list\":[{\"orderId\":\"o7\"}]}}".getBytes(StandardCharsets.UTF_8));
        VipNotesPresenter presenter = new VipNotesPresenter();
        presenter.attachView(page);

        presenter.refresh();
        await(1);
        Files.delete(new File(served, "order/list").toPath());
        presenter.loadMore();
        await(2);

        assertEquals(List.of("orders false true o7", "failed true"), told);
        // the failed load-more asked for the second page, and the next one asks for it again
        Files.write(new File(served, "order/list").toPath(), "{\"code\":1,\"data\":{\"isEnd\":1,\"list\":[{\"orderId\":\"o8\"}]}}".getBytes(StandardCharsets.UTF_8));
        presenter.loadMore();
        await(3);
        File[] asked = server.received("order/list");
        for (int i = 1; i <= 2; i++) {
            assertEquals(2, new JSONObject(new String(Files.readAllBytes(asked[i].toPath()), StandardCharsets.UTF_8)).getInt("page"));
        }
    }
}
