/*
 * Joins AlbumFragment to its presenter through an AlbumSelector whose AlbumView returns a
 * hand-written PhotoDataContract. The contract records the media type the presenter asks for, and
 * it serves two recent pictures, older one first. The test attaches the fragment and asserts that
 * the recent load was requested and that the grid holds the pictures newest first. Invoking the
 * adapter's click handler must reach the Layer's addAlbumAt with the index and the clicked
 * picture.
 */
package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.album.model.MediaType2;
import app.album.model.Picture;
import app.album.model.ReadOnlyOptions;
import app.album.model.SortableItem;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.gallery.ui.album.bucket.AlbumFragment;
import app.gallery.ui.album.view.AdConfigProxy;
import app.gallery.ui.album.view.AlbumDataModel;
import app.gallery.ui.album.view.AlbumView;
import app.gallery.ui.album.view.Layer;
import app.gallery.ui.album.view.PhotoDataContract;

/** Job 11: the album page's presenter loads the recent photos into the grid, newest first, and a tap opens the preview. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlbumPresenterJoinTest {
    /**
     * Calls from the contract and the layer, in order.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        AppConfigValues.layers.clear();
    }

    /**
     * Creates an empty file, so the picture's path exists on disk; the Picture gets a null
     * context, plus an id and a date in milliseconds.
     */
    private Picture picture(long id, File file, long time) throws Exception {
        file.createNewFile();
        Picture p = new Picture((android.content.Context) null);
        p.id = id;
        p.path = file.getPath();
        p.date = new Date(time);
        return p;
    }

    @Test
    public void recentPhotosReachTheGridNewestFirstAndATapOpensThePreview() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Picture older = picture(1, new File(activity.getCacheDir(), "old.jpg"), 100_000L);
        Picture newer = picture(2, new File(activity.getCacheDir(), "new.jpg"), 200_000L);
        // Older first, so the asserted order shows that something reordered them.
        List<Picture> recent = new ArrayList<>(Arrays.asList(older, newer));
        PhotoDataContract contract = new PhotoDataContract() {
            AdConfigProxy proxy;
            // Records the requested type and id, and binds the proxy only after openAlbum has
            // provided one.
            @Override public void setMediaType(MediaType2 type, long id) {
                events.add("load " + type + " " + id);
                if (proxy != null) proxy.bind(type);
            }
            @Override public void setFilter(String s) { }
            @Override public List<Picture> getSelectedPictures() { return recent; }
            @Override public List<SortableItem> getAlbums() { return new ArrayList<>(); }
            @Override public List<Picture> getPictures() { return new ArrayList<>(); }
            // The presenter supplies the proxy here; setMediaType uses it later.
            @Override public void openAlbum(String tag, AdConfigProxy p) { proxy = p; }
        };
        // The view is set on the selector before it is pushed, so the fragment finds the contract
        // through AppConfigValues.layers.
        AlbumSelector selector = new AlbumSelector(new ReadOnlyOptions.OptionsBuilder().setMultiSelect(true).build());
        selector.setAlbumView(new AlbumView() {
            @Override public int getCount() { return 0; }
            @Override public PhotoDataContract getPhotoDataContract() { return contract; }
            @Override public AlbumDataModel getDataModel() { return null; }
            @Override public void onLoadStart() { }
            @Override public void onRefresh() { }
        });
        AppConfigValues.layers.add(selector);

        AlbumFragment fragment = AlbumFragment.Companion.newInstance(null);
        fragment.setLayer(new Layer() {
            @Override public boolean isShown() { return false; }
            @Override public void addPicture(Picture picture) { }
            @Override public int getCount() { return 0; }
            @Override public void clear() { }
            @Override public void sort() { }
            @Override public void removePicture(Picture picture) { }
            @Override public void hideAll() { }
            // Records the index and the id of the picture at that index in the list it was given.
            @Override public void addAlbumAt(ArrayList<Picture> list, int i, String s) { events.add("preview " + i + " " + list.get(i).id); }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow attaches the fragment; the idle runs work it posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The presenter asked for RECENTPHOTOS with id 0.
        assertTrue(events.toString(), events.contains("load RECENTPHOTOS 0"));
        // 200000 ms is later than 100000 ms, so newer comes first.
        assertEquals(Arrays.<Object>asList(newer, older), fragment.adapter.getItems());

        // Index 1 of the newest-first list is older (id 1), so the expected record is "preview 1
        // 1".
        fragment.adapter.getClickHandler().invoke(1);
        assertTrue(events.toString(), events.contains("preview 1 1"));
    }
}
