package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Cross-process preferences: preferences written and read through the binder proxy land in the service's store. */
@RunWith(RobolectricTestRunner.class)
public class PrefsServiceTest {

    @Test
    public void writesAndListenersCrossTheBinder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefsService service = new PrefsService(context);
        // the client side: a proxy that marshals every call through the service binder
        IRemoteStore store = new IRemoteStore.RemoteStoreStub.RemoteStoreProxy(service);

        List<String> changed = new ArrayList<>();
        store.addListener("shared", "count", new IPrefsCallback.Stub() {
            @Override
            public void onPrefChanged(String prefFileName, String prefKey) {
                changed.add(prefFileName + "/" + prefKey);
            }
        });

        store.putInt("shared", "count", 3);
        store.putStringList("shared", "tags", Arrays.asList("a", "b"));
        Bundle bundle = new Bundle();
        bundle.putString("name", "x");
        bundle.putLong("when", 9L);
        store.putBundle("shared", bundle);

        assertEquals(3, context.getSharedPreferences("shared", 0).getInt("count", 0));
        assertEquals(3, store.getInt("shared", "count", 0));
        assertEquals("x", store.queryString("shared", "name", null));
        assertEquals(9L, store.getLong("shared", "when", 0L));
        assertEquals(2, store.getStringList("shared", "tags").size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("shared/count"), changed);

        store.removeEntry("shared", "count");
        assertFalse(store.containsKey("shared", "count"));
        assertTrue(store.containsKey("shared", "name"));
        store.clear("shared");
        assertEquals("d", store.queryString("shared", "name", "d"));
    }
}
