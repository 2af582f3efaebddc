package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.common.feature.privacy.PrivacyHelper;
import app.layout.geometry.Point2;
import app.section.SectionRegistry;
import app.share.CurveView;
import app.share.EditV2Activity;
import app.share.RgbCurveLayout;
import app.ui.music.list.dialog.MusicSelectDialog;

/** Adjust tools, the RGB curve opened in the editor on a photo: a drag on one channel's curve bends that channel's line. */
@RunWith(RobolectricTestRunner.class)
public class RgbCurveTest {

    private ActivityController<EditV2Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        SectionRegistry.providers.clear();
    }

    @Test
    public void draggingTheRedCurveMapsItsValuesAndLeavesTheOthersStraight() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF808080);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "curve.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = EditV2Activity.buildIntent(RuntimeEnvironment.getApplication(), file.getAbsolutePath(), "home", "home", 10012);
        controller = Robolectric.buildActivity(EditV2Activity.class, intent).setup();
        EditV2Activity editor = controller.get();
        MusicSelectDialog page = (MusicSelectDialog) editor.openPage;
        View root = page.view;
        RgbCurveLayout curves = root.findViewById(R.id.qh);

        ((View) curves.tabLayout.getChildAt(1)).performClick();
        CurveView red = curves.getCurveView(1);
        assertEquals(View.VISIBLE, red.getVisibility());
        assertEquals(View.GONE, curves.getCurveView(0).getVisibility());

        red.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        red.layout(0, 0, 600, 600);
        Point2 at = red.toViewPoint(new Point2(128, 200));
        touch(red, MotionEvent.ACTION_DOWN, at);
        touch(red, MotionEvent.ACTION_MOVE, at);
        touch(red, MotionEvent.ACTION_UP, at);

        // The drawn line runs through every x from 0 to 255, through the dragged point, and lifts the mid-tones.
        List<Point2> line = red.linePoints;
        assertEquals(256, line.size());
        assertEquals(0f, line.get(0).getY(), 0f);
        assertEquals(255f, line.get(255).getY(), 0f);
        assertEquals(200f, line.get(128).getY(), 2f);
        assertTrue(line.get(64).getY() > 64f);
        for (int i = 1; i < line.size(); i++) {
            assertTrue(line.get(i).getY() >= line.get(i - 1).getY());
        }
        assertEquals(2, curves.getCurveView(0).linePoints.size());

        curves.reset();
        assertEquals(2, red.linePoints.size());
        assertEquals(View.VISIBLE, curves.getCurveView(0).getVisibility());

        root.findViewById(R.id.amz).performClick();
        assertNull(editor.openPage);
    }

    private static void touch(View view, int action, Point2 at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at.getX(), at.getY(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
