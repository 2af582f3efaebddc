package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.album.model.SortableItem;
import app.album.picker.AlbumBucketPanel;
import com.lanvorio.mmcameracts.R;

/** Media picker: the title opens the album buckets; picking one names it in the title and tells the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlbumBucketPanelTest {
    private final List<String> events = new ArrayList<>();

    private static SortableItem bucket(long id, String name) {
        SortableItem item = new SortableItem();
        item.setBucketId(id);
        item.setTitle(name);
        return item;
    }

    @Before
    public void forgetEarlierTaps() throws Exception {
        // the title's click guard keeps the last tap of an earlier test
        java.lang.reflect.Field lastClick = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    @Test
    public void pickingABucketCollapsesTheListAndNamesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        TextView title = new TextView(activity);
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        root.addView(title);
        root.addView(container, new LinearLayout.LayoutParams(1080, 1500));
        activity.setContentView(root);

        AlbumBucketPanel panel = new AlbumBucketPanel(container.getId(), activity, activity.getSupportFragmentManager());
        panel.bindTitleView(title);
        panel.setListener(new AlbumBucketPanel.AlbumListener() {
            @Override public void onOpen() { events.add("open"); }
            @Override public void onClose() { events.add("close"); }
            @Override public boolean isBucketSelectable(long id) { return id != 3; }
            @Override public void onBucketSelected(int i) { events.add("selected " + i); }
            @Override public void onBucketChanged(int i) { events.add("changed " + i); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        panel.setAlbumItems(Arrays.asList(bucket(1, "Camera"), bucket(2, "Screenshots"), bucket(3, "Locked")));
        assertEquals("Camera", title.getText().toString());

        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isExpanded());
        RecyclerView list = container.findViewById(R.id.rv_album_bucket);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(panel.isExpanded());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isExpanded());
        assertEquals("Screenshots", title.getText().toString());
        assertEquals(Arrays.asList("open", "close", "selected 1"), events);
    }
}
