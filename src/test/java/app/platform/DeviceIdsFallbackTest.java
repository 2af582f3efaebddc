package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.util.DeviceIds;
import app.camera.core.StringDecoder;
import app.core.common.feature.privacy.PrivacyHelper;
import app.init.AppInitializer;
import app.init.TaskManager;

/** Device ids: on a device with no OAID provider and no phone permission, the ad ids fall back as DeviceIds says. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdsFallbackTest {

    @Test
    public void idsFallBackWithoutOaidProviderOrPhonePermission() {
        String fallback = StringDecoder.decode("TFs=");
        assertEquals(fallback, DeviceIds.getOaid());
        assertEquals(fallback, DeviceIds.getAdId());
        // the device id waits for the consent; given, and the start run as the agreement runs it, it falls back too
        assertNull(DeviceIds.getDeviceId());
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        TaskManager.launched.set(false);
        AppInitializer.init(app);
        assertEquals(fallback, DeviceIds.getDeviceId());

        // the unique id is a fresh 32-digit md5 each time, even with the fallback device id
        String first = DeviceIds.getUniqueId();
        assertTrue(first.matches("[0-9a-f]{32}"));
        assertNotEquals(first, DeviceIds.getUniqueId());
    }
}
