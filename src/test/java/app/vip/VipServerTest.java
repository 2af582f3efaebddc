package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.camera.TryCyclePayDate;
import app.camera.VipRepository;
import app.cloud.broadcast.CloudManager;
import app.net.http.client.codec.PagedList;
import com.brilaria.lazyprofit.bean.VipOrder;
import com.common.core.util.data.RefundResponse;
import com.filter.camera.lite.utils.VipGoodsGroup;
import host.server.StandInServer;

/** Jobs 42-44: goods list, purchase order, orders, refund and cycle-pay date from the VIP server. */
@RunWith(RobolectricTestRunner.class)
public class VipServerTest {

    private StandInServer server;
    private File served;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        served = Files.createTempDirectory("vip").toFile();
        server = new StandInServer(served);
        // the host setting points the VIP server at this machine
        write(context.getFilesDir(), CloudManager.HOST_FILE, "vip.host=" + server.url() + "\n");
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Job 42: the goods list that MainActivity.preLoadGoodList fetches; an order gets no pay order here. */
    @Test
    public void goodsListLoadsAndAPurchaseStaysUnpaid() throws Exception {
        write(served, "goods/list", "{\"list\":[{\"equityId\":\"e1\",\"equityName\":\"VIP\",\"goods\":[{\"goodsId\":\"g12\","
                + "\"goodsName\":\"Year\",\"price\":\"98\",\"days\":365,\"flags\":[\"hot\"],\"extra\":{\"position\":\"1\",\"payMode\":\"cycle\"}}]}]}");

        VipRepository.INSTANCE.fetchGoodsGroups();

        VipGoodsGroup group = VipRepository.INSTANCE.getVipGoodsGroups().get(0);
        assertEquals("g12", group.getGoods().get(0).getGoodsId());
        assertEquals(365, group.getGoods().get(0).getDays());
        assertEquals("cycle", group.getGoods().get(0).getExtra().getPayMode());

        // the order reaches the server, which hands back no pay order: the unpaid path
        assertNull(VipRepository.INSTANCE.buy("g12", "1", true, ""));
        JSONObject sent = new JSONObject(new String(Files.readAllBytes(server.received("order/create")[0].toPath())));
        assertEquals("g12", sent.getString("goodsId"));
    }

    /** Job 43: the order list pages and a refund request reaches the server. */
    @Test
    public void ordersListAndRefundRequestReachTheServer() throws Exception {
        write(served, "order/list", "{\"isEnd\":1,\"list\":[{\"orderId\":\"o7\",\"orderStatus\":1,\"goodsName\":\"Year\",\"price\":\"98\"}]}");

        PagedList<VipOrder> orders = VipRepository.INSTANCE.fetchOrders(1, 10);
        assertTrue(orders.isEnd());
        VipOrder order = orders.getItems().get(0);
        assertEquals("o7", order.getOrderId());

        RefundResponse refund = VipRepository.INSTANCE.requestRefund(order, "o7", "g12", "wx", 0, "changed mind");
        assertTrue(refund.isSuccess());
        JSONObject sent = new JSONObject(new String(Files.readAllBytes(server.received("order/refund")[0].toPath())));
        assertEquals("o7", sent.getString("orderId"));
    }

    /** Job 44: the cycle-pay date; no date means no countdown, an unreachable answer is an error. */
    @Test
    public void cyclePayDateIsReadAndItsAbsenceGivesNone() throws Exception {
        write(served, "vip/cycle_pay_date", "{\"data\":{\"deductTime\":1700000000000,\"signStatus\":1,\"signature\":\"s\"}}");
        TryCyclePayDate date = VipRepository.INSTANCE.getCyclePayDate();
        assertEquals(1700000000000L, date.deductTime());

        write(served, "vip/cycle_pay_date", "{}");
        assertNull(VipRepository.INSTANCE.getCyclePayDate());
    }

    /** Rights the server does not answer fail, so the presenter's retry path runs and VIP stays off. */
    @Test(expected = IOException.class)
    public void rightsWithoutAnAnswerFail() {
        VipRepository.INSTANCE.getRights();
    }
}
