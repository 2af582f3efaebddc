package app.templates;

import app.platform.DownloaderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.album.PickerTaps;
import app.camera.ClickGuard;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.material.adapter.SpiralCache;
import app.music.MusicBean;
import com.app.sticker.ad.material.download.MaterialDownloadPaths;
import app.share.DeepLinkActivity;
import app.share.MediaSelectActivity;
import com.music.MusicPhotoEditActivity;
import com.music.MusicPhotoPreviewActivity;
import host.content.ContentServer;

/**
 * Music photo: the music album link opens the picker; the picked photo opens the music editor, where a music template is
 * picked, downloaded and unpacked, animates the photo with its track and previews with sound; saving copies the photo
 * into its work folder and ends at the template history's database (README, hidden strings).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPhotoSaveTest {

    private ContentServer server;
    private ActivityController<MusicPhotoEditActivity> editing;
    private ActivityController<MusicPhotoPreviewActivity> previewing;

    @After
    public void tearDown() throws Exception {
        // the pages close: the players are released and the editor's list position, kept for the process, is reset
        if (previewing != null) {
            previewing.pause().stop().destroy();
        }
        if (editing != null) {
            editing.pause().stop().destroy();
        }
        resetClickGuard();
        forgetTemplateLists();
        AppConfigValues.layers.clear();
        DownloaderState.tearDown();
        if (server != null) {
            server.stop();
            // the host setting is kept for the process
            new File(RuntimeEnvironment.getApplication().getFilesDir(), CloudManager.HOST_FILE).delete();
            CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        }
    }

    // The template lists and the time they were fetched are kept for the process, not per test.
    private static void forgetTemplateLists() {
        SpiralCache.INSTANCE.clearAllMaps();
        SpiralCache.INSTANCE.getSharedPrefs().edit().clear().commit();
    }

    // The click guard keeps the last tap's time for the process, while each test's clock starts afresh.
    private static void resetClickGuard() throws Exception {
        Field lastTap = ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // the downloader hands its messages to the main thread with a short delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static int databaseCount(Application app) {
        String[] names = app.getDatabasePath("x").getParentFile().list((dir, name) -> !name.contains("-"));
        return names == null ? 0 : names.length;
    }

    private static void seven(File archive, String[] names, byte[][] bodies) throws Exception {
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            for (int i = 0; i < names.length; i++) {
                SevenZArchiveEntry entry = new SevenZArchiveEntry();
                entry.setName(names[i]);
                out.putArchiveEntry(entry);
                out.write(bodies[i]);
                out.closeArchiveEntry();
            }
        }
    }

    @Test
    public void pickedTemplateAnimatesThePhotoAndPreviewsWithSound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        forgetTemplateLists();
        resetClickGuard();
        // The Application's background init, which sets up FileDownloader, is skipped here (README, hidden strings).
        DownloaderState.setUp(app);
        PrivacyHelper.setAgreed(app);
        File served = Files.createTempDirectory("music").toFile();
        server = new ContentServer(served);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File list = new File(served, "cut/v3/sticker/list");
        list.mkdirs();
        Files.write(new File(list, "index.json").toPath(), ("{\"classifyList\":[{\"classifyId\":5,\"classifyName\":\"Pop\",\"stickers\":["
                + "{\"id\":\"m1\",\"name\":\"Summer\",\"zipUrl\":\"" + server.url() + "music/m1.7z\",\"previewUrl\":\"music/m1.png\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        new File(served, "music").mkdirs();
        String lottie = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[],\"assets\":[]}";
        seven(new File(served, "music/m1.7z"), new String[]{"config.json", "anim.json", "song.mp3"}, new byte[][]{
                "{\"version\":1,\"lottie\":\"anim.json\",\"music\":\"song.mp3\",\"replace_id\":\"image_0\",\"width\":100,\"height\":100}"
                        .getBytes(StandardCharsets.UTF_8),
                lottie.getBytes(StandardCharsets.UTF_8), new byte[]{1, 2, 3}});
        File photo = PickerTaps.insertPhotos(app, "portrait.jpg")[0];
        TaskManager.launched.set(false);
        AppInitializer.init(app);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/music_album", from, "test");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        PickerTaps.tapPicture(picker, 0);
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(MusicPhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        // any track the player is given lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        editing = Robolectric.buildActivity(MusicPhotoEditActivity.class, edit).setup();
        MusicPhotoEditActivity editor = editing.get();
        // the list's first template is picked on its own once listed; the animation is parsed off the main thread
        waitFor(() -> editor.isPrepared && editor.player.isPlaying() && editor.animationView.getComposition() != null);
        MusicBean template = (MusicBean) editor.musicAdapter.getData(0);
        // the track unpacked from the template is what the player plays
        File song = new File(new File(template.zipPath).getParent(), template.fileName + "/song.mp3");
        assertEquals(song.getPath(), editor.previewData.getTheme());
        assertTrue(editor.player.isPlaying());
        assertNotNull(editor.animationView.getComposition());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        editor.findViewById(R.id.a9d).performClick();
        Intent previewIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(MusicPhotoPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        previewing = Robolectric.buildActivity(MusicPhotoPreviewActivity.class, previewIntent).setup();
        MusicPhotoPreviewActivity preview = previewing.get();
        assertTrue(preview.mediaPlayer.isPlaying());

        // Saving copies the photo into a new work folder, then records the use in the template history, whose
        // Room schema is made of hidden strings (README): its database is opened, the insert fails there and the
        // finish page is not reached.
        int databases = databaseCount(app);
        View loading = editor.findViewById(com.filter.camera.lite.R.id.loading_layout);
        editor.findViewById(R.id.fq).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(databases + 1, databaseCount(app));
        assertEquals(app.getString(R.string.a5l), ShadowToast.getTextOfLatestToast());
        File[] works = app.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith("temp_mu_pa"));
        assertEquals(1, works.length);
        assertTrue(new File(works[0], photo.getName()).exists());
    }

    @Test
    public void templateWhoseArchiveIsAlreadyOnDiskIsUnpackedAndPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        forgetTemplateLists();
        resetClickGuard();
        DownloaderState.setUp(app);
        PrivacyHelper.setAgreed(app);
        File served = Files.createTempDirectory("music").toFile();
        server = new ContentServer(served);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File list = new File(served, "cut/v3/sticker/list");
        list.mkdirs();
        Files.write(new File(list, "index.json").toPath(), ("{\"classifyList\":[{\"classifyId\":5,\"classifyName\":\"Pop\",\"stickers\":["
                + "{\"id\":\"m1\",\"name\":\"Summer\",\"zipUrl\":\"" + server.url() + "music/m1.7z\",\"previewUrl\":\"music/m1.png\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        // the template's archive was downloaded before and is not unpacked yet: it is unpacked, not called unsupported
        String lottie = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[],\"assets\":[]}";
        seven(new File(MaterialDownloadPaths.getDownloadFilePath(app, 1640000), "m1.7z"), new String[]{"config.json", "anim.json", "song.mp3"}, new byte[][]{
                "{\"version\":1,\"lottie\":\"anim.json\",\"music\":\"song.mp3\",\"replace_id\":\"image_0\",\"width\":100,\"height\":100}"
                        .getBytes(StandardCharsets.UTF_8),
                lottie.getBytes(StandardCharsets.UTF_8), new byte[]{1, 2, 3}});
        PickerTaps.insertPhotos(app, "portrait.jpg");
        TaskManager.launched.set(false);
        AppInitializer.init(app);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/music_album", from, "test");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        PickerTaps.tapPicture(picker, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        editing = Robolectric.buildActivity(MusicPhotoEditActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        MusicPhotoEditActivity editor = editing.get();
        waitFor(() -> editor.isPrepared && editor.player.isPlaying());
        assertNotNull(editor.previewData);
        MusicBean template = (MusicBean) editor.musicAdapter.getData(0);
        File song = new File(new File(template.zipPath).getParent(), template.fileName + "/song.mp3");
        assertEquals(song.getPath(), editor.previewData.getTheme());
        assertTrue(editor.player.isPlaying());
    }
}
