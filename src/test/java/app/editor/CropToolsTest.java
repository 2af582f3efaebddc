package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.camera.core.preview.crop.CropRatio;
import app.crop2.CropFailedHelper;
import app.data.db.model.AspectMatcher;
import app.share.CropRatioView;

/** Adjust tools (crop ratio) and the cutout editor's crop-failed path. */
@RunWith(RobolectricTestRunner.class)
public class CropToolsTest {

    @Test
    public void tappingARatioLightsItsLabelAndTellsTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CropRatioView view = new CropRatioView(activity, null);
        List<CropRatio> picked = new ArrayList<>();
        view.setOnCropTypeChangedListener(picked::add);
        int on = activity.getResources().getColor(R.color.gn);
        int off = activity.getResources().getColor(R.color.gy);
        TextView free = view.findViewById(R.id.l2);
        TextView square = view.findViewById(R.id.kx);
        assertEquals(on, free.getCurrentTextColor());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        square.performClick();

        assertEquals(List.of(CropRatio.CROP_TYPE_1_1), picked);
        assertEquals(on, square.getCurrentTextColor());
        assertEquals(off, free.getCurrentTextColor());
    }

    @Test
    public void ratiosReduceAndMatchSizesWithinTolerance() {
        assertEquals(AspectMatcher.of(16, 9), CropRatio.forType(CropRatio.CROP_TYPE_16_9));
        assertEquals(AspectMatcher.of(16, 9), AspectMatcher.of(1920, 1080));
        assertTrue(CropRatio.forType(CropRatio.CROP_TYPE_4_3).matches(new app.data.db.model.CameraSize(4000, 3000), 0.05f));
        assertFalse(CropRatio.forType(CropRatio.CROP_TYPE_4_3).matches(new app.data.db.model.CameraSize(1920, 1080), 0.05f));
        assertEquals(CropRatio.CROP_TYPE_3_4, CropRatio.parse(CropRatio.getName(CropRatio.CROP_TYPE_3_4)));
        assertNull(CropRatio.parse(""));
    }

    @Test
    public void firstCropFailureOnlyCallsBackAndLaterOnesAsk() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] calls = {0};
        CropFailedHelper.INSTANCE.showFailed(activity, () -> calls[0]++);
        assertEquals(1, calls[0]);
        assertFalse(CommonSharedPrefs.getBoolean("crop_failed_sp", activity, "first_failed", true));

        CropFailedHelper.INSTANCE.showFailed(activity, () -> calls[0]++);
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls[0]);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CropFailedDialog"));
    }
}
