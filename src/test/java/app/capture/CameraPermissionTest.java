package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraActivity2;
import app.share.PermissionActivity;

/** The camera page asks for the camera and storage at once; the manifest declares each, so a device can grant them. */
@RunWith(RobolectricTestRunner.class)
public class CameraPermissionTest {

    @Test
    public void everyPermissionTheCameraAsksForIsDeclared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(context);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class, new Intent(context, CameraActivity2.class)).setup().get();
        Intent ask = shadowOf(camera).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity request = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();

        String[] asked = shadowOf(request).getLastRequestedPermission().requestedPermissions;
        List<String> declared = Arrays.asList(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertEquals(2, asked.length);
        for (String permission : asked) {
            assertTrue(permission, declared.contains(permission));
        }
    }
}
