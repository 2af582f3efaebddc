package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.gallery.media.model.Album;
import app.gallery.media.model.Photo;
import app.gallery.media.model.Video;
import app.share.GalleryActivity;
import app.share.PhotoEditActivity2;
import app.share.PhotoPreviewActivity2;
import app.share.VideoEditActivity;
import app.share.VideoPlayerActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import noncommercial.camerax.gallery.AlbumManager;

/** Plain gallery: the plain gallery lists the photos and videos of MediaStore by album, and opens a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GalleryTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    private void put(Uri uri, long bucket, String name, long taken, long duration) {
        ContentValues v = new ContentValues();
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", name);
        v.put("date_added", taken / 1000);
        v.put("date_modified", taken / 1000);
        v.put("datetaken", taken);
        v.put("_size", 1000L);
        v.put("duration", duration);
        app.getContentResolver().insert(uri, v);
    }

    /** Runs one of the gallery's suspending queries to its end. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T run(java.util.function.Function<Continuation, Object> query) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> query.apply((Continuation) c));
    }

    @Test
    public void listsPhotosAndVideosByAlbumAndOpensAPhoto() throws Exception {
        put(FakeMediaStore.images(), 1, "Camera", 3_000_000L, 0);
        put(FakeMediaStore.images(), 2, "Screenshots", 2_000_000L, 0);
        put(FakeMediaStore.images(), 1, "Camera", 1_000_000L, 0);
        put(FakeMediaStore.videos(), 3, "Movies", 4_000_000L, 65_000L);

        List<Album<Photo>> photos = run(c -> AlbumManager.INSTANCE.queryPhotoAlbums(app, c));
        List<Album<Video>> videos = run(c -> AlbumManager.INSTANCE.queryVideoAlbums(app, c));

        assertEquals(2, photos.size());
        assertEquals("Camera", photos.get(0).getName());
        assertEquals(2, photos.get(0).getMedias().size());
        assertEquals(3_000_000L, photos.get(0).getMedias().get(0).getAddedTime());
        assertEquals("Screenshots", photos.get(1).getName());
        assertEquals(1, videos.size());
        assertEquals(65_000L, videos.get(0).getMedias().get(0).duration);

        Photo photo = photos.get(1).getMedias().get(0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPreviewActivity2.Companion.launch(from, photo);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity2.class.getName(), started.getComponent().getClassName());
        PhotoPreviewActivity2 preview = Robolectric.buildActivity(PhotoPreviewActivity2.class, started).setup().get();
        assertEquals(photo, preview.getIntent().getParcelableExtra("Photo"));
        assertTrue(preview.getBinding().photoView.isShown());
    }

    @Test
    public void emptyMediaStoreGivesNoAlbums() throws Exception {
        List<Album<Photo>> photos = run(c -> AlbumManager.INSTANCE.queryPhotoAlbums(app, c));
        assertTrue(photos.isEmpty());
    }

    @Test
    public void aListedVideoPlaysInThePlayer() throws Exception {
        put(FakeMediaStore.videos(), 3, "Movies", 4_000_000L, 65_000L);
        List<Album<Video>> videos = run(c -> AlbumManager.INSTANCE.queryVideoAlbums(app, c));
        Video video = videos.get(0).getMedias().get(0);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.Companion.start(from, video);
        Intent started = shadowOf(from).getNextStartedActivity();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        assertEquals(video.getUri(), player.getPlayer().getCurrentMediaItem().playbackProperties.uri);
        assertEquals(player.getPlayer(), player.getBinding().playerView.getPlayer());
    }

    /** Taps the first cell of the album page shown and picks the dialog's second choice (edit). */
    private Intent editFirstOf(GalleryActivity gallery, int page) {
        ViewPager pager = gallery.getBinding().viewPager;
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        GalleryActivity.AlbumFragment album = (GalleryActivity.AlbumFragment) gallery.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
        View cell = album.getBinding().recyclerView.getChildAt(0);
        cell.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        return shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void galleryOpensAPhotoAndAVideoInTheirEditors() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        put(FakeMediaStore.images(), 1, "Camera", 3_000_000L, 0);
        put(FakeMediaStore.videos(), 3, "Movies", 4_000_000L, 65_000L);
        List<Album<Video>> videos = run(c -> AlbumManager.INSTANCE.queryVideoAlbums(app, c));

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ViewPager pager = gallery.getBinding().viewPager;
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Movies", pager.getAdapter().getPageTitle(1));

        Intent photo = editFirstOf(gallery, 0);
        assertEquals(PhotoEditActivity2.class.getName(), photo.getComponent().getClassName());
        Intent video = editFirstOf(gallery, 1);
        assertEquals(VideoEditActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(videos.get(0).getMedias().get(0), video.getParcelableExtra("Video"));
    }
}
