package app.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.share.BlurPanel;

/** Adjust tools, the blur tool: the blur kinds and the size slider reach the listener; "original" hides the slider. */
@RunWith(RobolectricTestRunner.class)
public class BlurPanelTest {

    @Test
    public void pickingAKindAndDraggingTheSizeReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlurPanel panel = new BlurPanel(activity, null);
        activity.setContentView(panel);
        List<String> told = new ArrayList<>();
        panel.setBlurListener(new BlurPanel.BlurListener() {
            @Override public void onProgress(int progress) { told.add("size " + progress); }
            @Override public void onTypeSelected(int type) { told.add("type " + type); }
            @Override public void onStartTracking() {}
            @Override public void onStopTracking() {}
        });
        RecyclerView list = panel.findViewById(com.filter.camera.lite.R.id.recycler_list);
        View seekRow = panel.findViewById(com.filter.camera.lite.R.id.rl_seek_bar);
        SeekBar size = panel.findViewById(com.filter.camera.lite.R.id.size_seek_bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(13, size.getProgress());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, seekRow.getVisibility());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, seekRow.getVisibility());
        size.setProgress(40);
        assertEquals(List.of("type 0", "type 101", "size 40"), told);

        panel.resetView();
        assertEquals(13, size.getProgress());
    }
}
