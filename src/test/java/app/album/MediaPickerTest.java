package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import album.bucket.ui.AlbumBucketAdapter;
import app.album.model.Picture;
import app.album.model.SortableItem;
import app.gallery.media.FileDialogUtils;
import com.lanvorio.mmcameracts.R;

/** Media picker: the pictures in MediaStore are listed by bucket, and each bucket lists its pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MediaPickerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    private void put(long bucket, String bucketName, String path, String mime, long modifiedSeconds) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("mime_type", mime);
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", bucketName);
        v.put("date_modified", modifiedSeconds);
        v.put("date_added", modifiedSeconds);
        v.put("datetaken", modifiedSeconds * 1000);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Test
    public void listsBucketsWithCameraFirstAndEachBucketsPictures() {
        put(7, "Holiday", "/sdcard/Pictures/Holiday/a.jpg", "image/jpeg", 300);
        put(2, "Screenshots", "/sdcard/Pictures/Screenshots/s.png", "image/png", 200);
        put(1, "Camera", "/sdcard/DCIM/Camera/c1.jpg", "image/jpeg", 100);
        put(1, "Camera", "/sdcard/DCIM/Camera/c2.jpg", "image/jpeg", 150);
        put(1, "Camera", "/sdcard/DCIM/Camera/anim.gif", "image/gif", 400);

        List<SortableItem> albums = FileDialogUtils.queryAllAlbums(app);

        assertEquals(3, albums.size());
        assertEquals("Camera", albums.get(0).getTitle());
        assertEquals(1, albums.get(0).getBucketId());
        assertEquals(2, albums.get(0).getCount());
        assertEquals("/sdcard/DCIM/Camera/c2.jpg", albums.get(0).getSubtitle());
        assertEquals(150_000L, albums.get(0).getTime());
        assertEquals("Screenshots", albums.get(1).getTitle());
        assertEquals("Holiday", albums.get(2).getTitle());

        List<Picture> camera = FileDialogUtils.queryBucketPictures(app, albums.get(0).getBucketId());
        assertEquals(2, camera.size());
        assertEquals("/sdcard/DCIM/Camera/c2.jpg", camera.get(0).getPath());
        assertEquals("Camera", camera.get(0).bucketName);
    }

    @Test
    public void theBucketListShowsEachBucketAndPicksTheTappedOneUnlessFilteredOut() {
        put(2, "Screenshots", "/sdcard/Pictures/Screenshots/s.png", "image/png", 200);
        put(1, "Camera", "/sdcard/DCIM/Camera/c1.jpg", "image/jpeg", 100);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        AlbumBucketAdapter adapter = new AlbumBucketAdapter();
        List<Integer> picked = new ArrayList<>();
        adapter.setOnSelectListener((changed, position) -> {
            picked.add(position);
            return kotlin.Unit.INSTANCE;
        });
        adapter.setIdFilter(bucketId -> bucketId != 2L);
        adapter.setItems(FileDialogUtils.queryAllAlbums(app));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        View camera = list.getChildAt(0);
        View screenshots = list.getChildAt(1);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.album_name)).getText().toString());
        assertEquals("1", ((TextView) camera.findViewById(R.id.album_media_count)).getText().toString());
        assertEquals(1L, adapter.selectedId);

        screenshots.performClick();
        assertTrue(picked.isEmpty());
        assertEquals(1L, adapter.selectedId);
        assertEquals(0.15f, ((TextView) screenshots.findViewById(R.id.album_name)).getAlpha(), 0.001f);
    }

    @Test
    public void emptyMediaStoreHasNoBuckets() {
        assertTrue(FileDialogUtils.queryAllAlbums(app).isEmpty());
        assertTrue(FileDialogUtils.queryBucketPictures(app, 1).isEmpty());
    }
}
