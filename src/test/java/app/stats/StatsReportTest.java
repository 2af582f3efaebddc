/*
 * Checks that stats calls reach their sinks. Metrics is a singleton, and its pending and committed
 * lists are cleared before each test. TradeModuleHolder's events are awaited through
 * ThreadPools.executor before committed is read. StatsFacade reports through the EditorApps
 * callback instead; the third test installs that callback and clears it in finally so later tests
 * never see it.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.EditorApps;
import app.metrics2.Metrics;
import app.metrics2.ThreadPools;
import app.stats.bridge.StatsFacade;
import app.stats.bridge.TradeModuleHolder;

/** Job 61: events reported through the app's stats classes reach the event sink. */
@RunWith(RobolectricTestRunner.class)
public class StatsReportTest {

    @Before
    public void clearSink() {
        Metrics.getInstance().pending.clear();
        Metrics.getInstance().committed.clear();
    }

    /**
     * Submits an empty task to the same executor and blocks on it; it serves as a wait for the
     * event posted just before.
     */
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
        // The one event becomes exactly one committed record, carrying the name, id and bundle
        // values as sent.
        assertEquals(1, records.size());
        assertEquals("trade_module", records.get(0).name);
        assertEquals(67244405, records.get(0).eventId);
        assertEquals("vip_page", records.get(0).bundle.getString("name_s"));
    }

    @Test
    public void evenEventIdIsDroppedBeforeSink() throws Exception {
        TradeModuleHolder.sendWithBundle(67244404, new Bundle());
        awaitPosts();

        // Both lists are checked, so the event must not be held in pending either.
        assertTrue(Metrics.getInstance().committed.isEmpty());
        assertTrue(Metrics.getInstance().pending.isEmpty());
    }

    @Test
    public void facadeEventReachesListenerAndBlankNameIsDropped() {
        final List<Bundle> received = new ArrayList<>();
        final List<Integer> codes = new ArrayList<>();
        EditorApps.setCallback(new EditorApps.AppCallback() {
            @Override
            public String getValue(String key) {
                // Null for every key: this test supplies no config values.
                return null;
            }

            @Override
            public void onEvent(int eventId, Bundle bundle) {
            }

            @Override
            public void onResult(int code, Bundle bundle) {
                codes.add(code);
                received.add(bundle);
            }
        });
        try {
            // A name of only whitespace counts as blank, so no result arrives.
            StatsFacade.logStatMinimal(" ", "tab");
            assertTrue(received.isEmpty());

            StatsFacade.logStatMinimal("home_page", "tab");
            assertEquals(1, received.size());
            // The facade reports under this code with the name and source in the bundle; no
            // category was passed, so category_s stays unset.
            assertEquals(67262581, (int) codes.get(0));
            assertEquals("home_page", received.get(0).getString("name_s"));
            assertEquals("tab", received.get(0).getString("from_source_s"));
            assertNull(received.get(0).getString("category_s"));
        } finally {
            EditorApps.setCallback(null);
        }
    }
}
