package app.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import album.bucket.ui.AlbumMediaFragment;
import app.album.model.Picture;
import app.album.model.ReadOnlyOptions;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.gallery.ui.album.view.Layer;
import com.lanvorio.mmcameracts.R;

/** Media picker: the picker's photo page lists the MediaStore pictures, and a tick hands the picture to its host. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlbumMediaPageTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        AppConfigValues.layers.clear();
    }

    private final Layer host = new Layer() {
        @Override public boolean isShown() { return false; }
        @Override public void addPicture(Picture picture) { events.add("pick " + picture.path); }
        @Override public int getCount() { return 0; }
        @Override public void clear() { events.add("max"); }
        @Override public void sort() { events.add("camera"); }
        @Override public void removePicture(Picture picture) { events.add("unpick " + picture.path); }
        @Override public void hideAll() { }
        @Override public void addAlbumAt(ArrayList<Picture> list, int i, String s) { events.add("preview " + i); }
    };

    @Test
    public void listsTheMediaStorePicturesNewestFirstAndATickPicksOne() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        for (String[] row : new String[][] {{"/sdcard/DCIM/Camera/old.jpg", "100"}, {"/sdcard/DCIM/Camera/new.jpg", "200"}}) {
            ContentValues v = new ContentValues();
            v.put("_data", row[0]);
            v.put("mime_type", "image/jpeg");
            v.put("date_added", Long.parseLong(row[1]));
            v.put("date_modified", Long.parseLong(row[1]));
            v.put("datetaken", Long.parseLong(row[1]) * 1000);
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        AppConfigValues.layers.add(new AlbumSelector(new ReadOnlyOptions.OptionsBuilder().setMaxCount(9).build()));

        AlbumMediaFragment page = new AlbumMediaFragment();
        page.setCallback(host);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The pictures load off the main thread and land on it.
        for (int i = 0; i < 200 && page.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, page.adapter.getItemCount());
        assertEquals("/sdcard/DCIM/Camera/new.jpg", ((Picture) page.adapter.getData(0)).path);

        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The grid drops taps within half a second of the last one; the clock moves past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_view).performClick();
        assertEquals(Arrays.asList("pick /sdcard/DCIM/Camera/old.jpg"), events);
    }
}
