package app.share.drag;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.share.DragLayout;
import app.share.DragViewLayout;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DragViewLayoutTest {

    /**
     * A drag moves the panel and hides the top strip; on release the panel settles to the nearer
     * end and the strip shows again once it rests.
     */
    @Test
    public void dragMovesPanelAndSettlesToNearerEnd() {
        DragViewLayout layout = new DragViewLayout(RuntimeEnvironment.getApplication(), null);
        DragLayout panel = layout.findViewById(R.id.drag_layout);
        View top = layout.findViewById(R.id.view_top);
        List<Integer> states = new ArrayList<>();
        List<Integer> pixels = new ArrayList<>();
        layout.setOnStateChangeListener(new DragLayout.OnStateChangeListener() {
            @Override
            public void onOffsetChanged(int position, float openOffset, int offsetPixels) {
                pixels.add(offsetPixels);
            }

            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }
        });
        panel.setMaxTopDrag(300f);
        panel.animateToInitPosition(0, 0);
        assertEquals(300f, panel.getTranslationY(), 0f);

        long t = SystemClock.uptimeMillis();
        panel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 500f, 0));
        panel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10f, 300f, 0));
        assertEquals(100f, panel.getTranslationY(), 0f);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(100, (int) pixels.get(pixels.size() - 1));

        panel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10f, 300f, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // 100 is nearer the open end (0) than the collapsed one (300).
        assertEquals(0f, panel.getTranslationY(), 0f);
        assertEquals(Integer.valueOf(DragLayout.STATE_IDLE), states.get(states.size() - 1));
        assertEquals(View.VISIBLE, top.getVisibility());
    }
}
