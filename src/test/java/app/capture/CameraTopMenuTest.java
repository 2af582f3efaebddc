package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.camera.view.menu.CameraTopMenuLayout;
import com.lanvorio.mmcameracts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.CameraHelper;
import app.camera.CameraPrefs;
import app.camera.core.preview.crop.CropRatio;
import app.camera.ui.menu.TimerSelector;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraActivity;

/**
 * The camera page's mode menu is the top bar: a timer tap opens its option strip, and picking an
 * option there sets the timer and closes the strip.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTopMenuTest {

    @Before
    public void resetStatics() {
        CameraPrefs.INSTANCE.preferences = null;
        CameraHelper.defaultPictureSize = null;
        CameraHelper.pictureSizes = null;
        CameraHelper.cameraId = -1;
    }

    @Test
    public void timerPickedFromTopMenuStrip() {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        JpegCamera.addLegacyBackCamera(RuntimeEnvironment.getApplication());
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        start.putExtra("form_source", "home");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CameraTopMenuLayout menu = activity.findViewById(R.id.gv);
        assertEquals(View.VISIBLE, menu.getVisibility());
        int timer = -1;
        for (int i = 0; i < menu.selectors.size(); i++) {
            if (menu.selectors.get(i) instanceof TimerSelector) timer = i;
        }
        menu.itemViews.get(timer).findViewById(R.id.qk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.expanded);
        RecyclerView strip = menu.findViewById(R.id.t2);
        assertEquals(4, strip.getAdapter().getItemCount());

        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 1080, strip.getMeasuredHeight());
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.a7y).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(menu.expanded);
        assertEquals(2, menu.selectors.get(timer).getIndex());
        assertEquals(5, CameraPrefs.getInstance().getTimer());
    }

    @Test
    public void savedSquareRatioStaysWhenTheCameraOpens() {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        JpegCamera.addLegacyBackCamera(RuntimeEnvironment.getApplication());
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        CameraPrefs.getInstance().setCropSetting(CropRatio.CROP_TYPE_1_1);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        start.putExtra("form_source", "home");
        Robolectric.buildActivity(CameraActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CropRatio.CROP_TYPE_1_1, CameraPrefs.getInstance().getCropSetting());
    }
}
