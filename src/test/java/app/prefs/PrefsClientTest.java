package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ipc.remote.ServiceCache;
import app.ipc.remote.ServiceFetcher;
import app.share.BinderService;

/** Job 66: preferences go through the binder registry to the preferences service once it is bound. */
@RunWith(RobolectricTestRunner.class)
public class PrefsClientTest {

    @Before
    public void forgetTheBindingOfAnEarlierTest() {
        PrefsClient.sPrefsService = null;
        ServiceFetcher.binders.clear();
        ServiceFetcher.boundService = null;
        ServiceFetcher.cachedService = null;
        ServiceFetcher.bindingInProgress = false;
        ServiceCache.instance = null;
        ServiceCache.CacheBinder.cache.clear();
    }

    @Test
    public void writesReachTheServiceOnlyOnceTheRegistryIsBound() {
        Application app = RuntimeEnvironment.getApplication();
        // what Android hands over when the app binds its registry service
        IBinder registry = Robolectric.setupService(BinderService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BinderService.class), registry);
        PrefsClient.register(app);

        // the bind is still under way: no store is reached, reads fall back to the local file
        assertFalse(PrefsClient.putString(app, "shared", "mode", "night"));
        assertEquals("day", PrefsClient.getString(app, "shared", "mode", "day"));

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsClient.putString(app, "shared", "mode", "night"));
        assertTrue(PrefsClient.putInt(app, "shared", "count", 4));
        assertEquals("night", PrefsClient.getString(app, "shared", "mode", "day"));
        assertEquals(4, app.getSharedPreferences("shared", 0).getInt("count", 0));
    }
}
