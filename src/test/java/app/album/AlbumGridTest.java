package app.album;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.album.model.Picture;
import app.album.model.ReadOnlyOptions;
import app.album.ui.AlbumPhotoAdapter;
import app.album.ui.AlbumGridListener;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import com.lanvorio.mmcameracts.R;

/** Media picker: the picker's photo grid numbers the picked photos in the order they were picked. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlbumGridTest {
    private final List<String> events = new ArrayList<>();

    // A new process: no picker is open (the app's start may have left a notification's picker options).
    @Before
    @After
    public void tearDown() {
        AppConfigValues.layers.clear();
    }

    private final AlbumGridListener listener = new AlbumGridListener() {
        @Override public void onClick() { events.add("camera"); }
        @Override public void onSelect(Picture p, int position) { events.add("select " + p.id); }
        @Override public void onUnselect(Picture p, int position) { events.add("unselect " + p.id); }
        @Override public void onMaxReached() { events.add("max"); }
        @Override public void onReset() { events.add("reset"); }
        @Override public void onPreview(ArrayList<Picture> images, int position) { events.add("preview " + position); }
        @Override public boolean isMultiSelect() { return false; }
    };

    private RecyclerView grid(AlbumPhotoAdapter adapter, Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Picture picture(Activity activity, long id) {
        Picture picture = new Picture(activity);
        picture.id = id;
        picture.path = "/sdcard/DCIM/" + id + ".jpg";
        return picture;
    }

    private static TextView badge(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_check_value);
    }

    @Test
    public void badgesFollowThePickOrderAndATapOnAPickedCheckUnpicksIt() {
        AppConfigValues.layers.add(new AlbumSelector(new ReadOnlyOptions.OptionsBuilder().setMaxCount(9).build()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumPhotoAdapter adapter = new AlbumPhotoAdapter(listener);
        adapter.setSelectedIds(Arrays.asList(3L, 1L));
        adapter.setItems(Arrays.asList("Today", picture(activity, 1), picture(activity, 2), picture(activity, 3)));
        RecyclerView list = grid(adapter, activity);

        assertEquals("Today", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("2", badge(list, 1).getText().toString());
        assertEquals("", badge(list, 2).getText().toString());
        assertEquals("1", badge(list, 3).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_view).performClick();
        assertEquals(Arrays.asList("unselect 1"), events);
    }

    @Test
    public void withoutAPickerTheCheckIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumPhotoAdapter adapter = new AlbumPhotoAdapter(listener);
        adapter.setItems(Arrays.asList(picture(activity, 1)));
        RecyclerView list = grid(adapter, activity);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_view).getVisibility());
    }
}
