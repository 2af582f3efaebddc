package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.common.feature.privacy.PrivacyHelper;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.metrics2.Metrics;
import app.metrics2.ThreadPools;
import app.stats.bridge.StatsFacade;
import app.stats.bridge.TradeModuleHolder;

/** Statistics: events reported through the app's stats classes reach the event sink. */
@RunWith(RobolectricTestRunner.class)
public class StatsReportTest {

    @Before
    public void clearSink() {
        Metrics.getInstance().pending.clear();
        Metrics.getInstance().committed.clear();
    }

    private static void awaitPosts() throws Exception {
        ThreadPools.executor.submit(() -> { }).get();
    }

    @Test
    public void moduleEventIsStoredBySink() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "vip_page");
        TradeModuleHolder.sendWithBundle(67244405, bundle);
        awaitPosts();

        List<Metrics.Record> records = Metrics.getInstance().committed;
        assertEquals(1, records.size());
        assertEquals("trade_module", records.get(0).name);
        assertEquals(67244405, records.get(0).eventId);
        assertEquals("vip_page", records.get(0).bundle.getString("name_s"));
    }

    @Test
    public void evenEventIdIsDroppedBeforeSink() throws Exception {
        TradeModuleHolder.sendWithBundle(67244404, new Bundle());
        awaitPosts();

        assertTrue(Metrics.getInstance().committed.isEmpty());
        assertTrue(Metrics.getInstance().pending.isEmpty());
    }

    @Test
    public void pageEventReachesSinkAfterStartAndBlankNameIsDropped() throws Exception {
        // consent given and the start run, as the agreement runs it
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        TaskManager.launched.set(false);
        AppInitializer.init(app);
        awaitPosts();
        clearSink();

        StatsFacade.logStatMinimal(" ", "tab");
        awaitPosts();
        assertTrue(Metrics.getInstance().committed.isEmpty());

        StatsFacade.logStatMinimal("home_page", "tab");
        awaitPosts();
        List<Metrics.Record> records = Metrics.getInstance().committed;
        assertEquals(1, records.size());
        assertEquals(67262581, records.get(0).eventId);
        assertEquals("home_page", records.get(0).bundle.getString("name_s"));
        assertEquals("tab", records.get(0).bundle.getString("from_source_s"));
        assertNull(records.get(0).bundle.getString("category_s"));
    }
}
