/*
 * Inflates the curve page that MusicSelectDialog builds, with a SizeListener that records channel
 * numbers, reported point arrays and confirm taps. It selects the second tab, lays the shown
 * CurveView out at 600×600 and drags at curve point (128, 200). It then checks the 256-entry line
 * drawn for that channel and that the other channel stays a two-point line. The rest of the test
 * covers confirm and reset.
 */
package app.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.edit.core.tools.listener.SizeListener;
import app.layout.geometry.Point2;
import app.share.CurveView;
import app.share.RgbCurveLayout;
import app.ui.music.list.dialog.MusicSelectDialog;

/** Job 16, the RGB curve: a drag on one channel's curve bends that channel's line and reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class RgbCurveTest {

    private final List<Integer> channels = new ArrayList<>();
    private final List<Point2[]> reported = new ArrayList<>();
    private int confirms;

    /**
     * Each points change appends both its channel and its array, so the last entries of the two
     * lists belong to the same report.
     */
    private final SizeListener listener = new SizeListener() {
        @Override public void onViewCreated() {}
        @Override public void onPointsChanged(int rgbNumber, Point2[] points) {
            channels.add(rgbNumber);
            reported.add(points);
        }
        @Override public void onConfirm() { confirms++; }
        @Override public void close() {}
    };

    @Test
    public void draggingTheRedCurveMapsItsValuesAndLeavesTheOthersStraight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MusicSelectDialog page = new MusicSelectDialog();
        page.setData(listener);
        // onCreateView is called directly with the activity's inflater and no container.
        View root = page.onCreateView(LayoutInflater.from(activity));
        activity.setContentView(root);
        RgbCurveLayout curves = root.findViewById(R.id.qh);

        ((View) curves.tabLayout.getChildAt(1)).performClick();
        // Tab 1 shows curve view 1 and hides curve view 0.
        CurveView red = curves.getCurveView(1);
        assertEquals(View.VISIBLE, red.getVisibility());
        assertEquals(View.GONE, curves.getCurveView(0).getVisibility());

        // Measuring and laying out at 600×600 gives the view a size, so toViewPoint can map curve
        // values to pixels.
        red.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        red.layout(0, 0, 600, 600);
        // Curve coordinates run 0–255 on both axes; x 128 is the middle and y 200 lifts it.
        Point2 at = red.toViewPoint(new Point2(128, 200));
        // Down, move and up at the same spot add a point without moving it.
        touch(red, MotionEvent.ACTION_DOWN, at);
        touch(red, MotionEvent.ACTION_MOVE, at);
        touch(red, MotionEvent.ACTION_UP, at);

        assertEquals(1, (int) channels.get(channels.size() - 1));
        assertEquals(3, reported.get(reported.size() - 1).length);
        // The drawn line runs through every x from 0 to 255, through the dragged point, and lifts the mid-tones.
        List<Point2> line = red.linePoints;
        // One line point for every x from 0 to 255.
        assertEquals(256, line.size());
        assertEquals(0f, line.get(0).getY(), 0f);
        assertEquals(255f, line.get(255).getY(), 0f);
        // Allows 2 units of rounding at the dragged x.
        assertEquals(200f, line.get(128).getY(), 2f);
        assertTrue(line.get(64).getY() > 64f);
        // Each y is at least the previous one, so the bent line never falls.
        for (int i = 1; i < line.size(); i++) {
            assertTrue(line.get(i).getY() >= line.get(i - 1).getY());
        }
        // The untouched channel keeps its straight two-point line.
        assertEquals(2, curves.getCurveView(0).linePoints.size());

        // The page's confirm button calls onConfirm once.
        root.findViewById(R.id.amz).performClick();
        assertEquals(1, confirms);

        // reset restores the red line to two points and shows curve view 0 again.
        curves.reset();
        assertEquals(2, red.linePoints.size());
        assertEquals(View.VISIBLE, curves.getCurveView(0).getVisibility());
    }

    /**
     * Builds one event with the same down and event time, sends it to the view, then recycles it.
     */
    private static void touch(View view, int action, Point2 at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at.getX(), at.getY(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
