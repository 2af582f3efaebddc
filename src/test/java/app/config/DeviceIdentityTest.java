package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.feature.privacy.PrivacyHelper;
import app.identity.IdentitySdk;
import app.init.AppInitializer;
import app.init.TaskManager;

/** Device identity: the device query id is held back until the SDK is loaded and initialised, then cached. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void queryIdArrivesAfterInitAndIsCached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a new process: the SDK is not loaded and the deferred start has not run
        IdentitySdk.libraryLoaded.set(false);
        IdentitySdk.initReady.set(false);
        IdentitySdk.queryId = null;
        TaskManager.launched.set(false);
        // gates closed: nothing reaches the SDK
        assertNull(IdentitySdk.getQueryId(context, "store1", null));
        assertEquals(-1, IdentitySdk.putData("id", "x"));

        // the consent given, the start's ads core starts the SDK on its own thread
        PrivacyHelper.setAgreed(context);
        AppInitializer.init(context);
        long end = System.currentTimeMillis() + 10000;
        while (IdentitySdk.queryId == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        String id = IdentitySdk.getQueryId(context, "other", null);
        assertNotNull(id);
        assertTrue(IdentitySdk.getInitReady().get());
        // a later call keeps the first id rather than asking the SDK again
        assertEquals(id, IdentitySdk.getQueryId(context, "third", "y"));
    }
}
