package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import app.camerax.video.gl.adjust.AdConfigProxy;
import app.gallery.media.model.Video;
import app.share.VideoEditActivity;
import app.share.VideoPlayerActivity;
import app.videoedit.fragment.EditFilterCallback;
import app.videoedit.fragment.EditVideoFragment;

/** The video editor: a gallery video is adjusted, cropped and turned in the video editor, then saved and played. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoEditTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Video video(boolean withTrack) throws Exception {
        File file = new File(app.getCacheDir(), "clip.mp4");
        byte[] bytes = new byte[200_000];
        new Random(1).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        Uri uri = Uri.fromFile(file);
        if (withTrack) {
            DataSource source = DataSource.toDataSource(app, uri);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        }
        return new Video(7, 3, "Movies", 0, 0, uri, bytes.length, 65_000);
    }

    private VideoEditActivity open(Video video) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditActivity.Companion.start(from, video);
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(VideoEditActivity.class, started).setup().get();
    }

    @Test
    public void editsAndSavesAVideoThenPlaysTheResult() throws Exception {
        Video video = video(true);
        VideoEditActivity activity = open(video);
        EditVideoFragment fragment = (EditVideoFragment) activity.getSupportFragmentManager()
                .findFragmentById(activity.getBinding().container.getId());
        // The host hands the texture view its surface.
        fragment.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        EditVideoFragment.shadowPass.submit(() -> { }).get();
        assertEquals(1920, fragment.videoSize.getHeight());

        fragment.getBinding().picSkContrast.setProgress(15);
        fragment.getBinding().cropButton.performClick();
        fragment.getBinding().rotationButton.performClick();
        assertEquals(1.5f, fragment.adjustFilter.getContrast().getValue(), 0f);
        assertEquals(0.5625f, fragment.crop.bottom, 0f);
        assertEquals(1080, fragment.mTransformation.outputSize.getHeight());
        assertEquals(90, fragment.mp4Editor.transformation.rotation);

        fragment.getBinding().saveButton.performClick();
        Intent played = null;
        for (int i = 0; i < 500 && played == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            played = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(played);
        assertEquals(VideoPlayerActivity.class.getName(), played.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The export took the values shown in the editor.
        AdConfigProxy exported = ((EditFilterCallback) fragment.mp4Processor.filter).filter;
        assertEquals(1.5f, exported.getContrast().getValue(), 0f);
        assertEquals(90, exported.getTransformFilter().transformation.rotation);
        assertEquals(0.5625f, exported.getTransformFilter().transformation.crop.bottom, 0f);
    }

    @Test
    public void aSourceWithoutVideoTrackClosesTheSaveDialog() throws Exception {
        VideoEditActivity activity = open(video(false));
        EditVideoFragment fragment = (EditVideoFragment) activity.getSupportFragmentManager()
                .findFragmentById(activity.getBinding().container.getId());
        fragment.getBinding().saveButton.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Leaving the editor before its queued video setup runs does not break the setup: it runs to its end. */
    @Test
    public void leavingBeforeTheSetupRunsStillSetsTheVideoUp() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditActivity.Companion.start(from, video(true));
        ActivityController<VideoEditActivity> editor =
                Robolectric.buildActivity(VideoEditActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        EditVideoFragment fragment = (EditVideoFragment) editor.get().getSupportFragmentManager()
                .findFragmentById(editor.get().getBinding().container.getId());
        // Earlier work still holds the editor's one setup thread.
        CountDownLatch busy = new CountDownLatch(1);
        EditVideoFragment.shadowPass.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        fragment.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        editor.pause().stop().destroy();
        busy.countDown();
        EditVideoFragment.shadowPass.submit(() -> { }).get();
        assertEquals(1920, fragment.videoSize.getHeight());
    }
}
