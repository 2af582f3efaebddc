package app.templates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.platform.DownloaderState;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.album.PickerTaps;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.material.adapter.SpiralCache;
import app.music.MusicBean;
import app.share.DeepLinkActivity;
import app.share.MediaSelectActivity;
import com.music.MusicPhotoEditActivity;
import host.content.ContentServer;

/** Music photo: the music album link opens the picker; the picked photo opens the music editor over the server's music templates. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MusicAlbumRouteTest {

    private ContentServer server;

    @After
    public void tearDown() throws Exception {
        AppConfigValues.layers.clear();
        SpiralCache.INSTANCE.clearAllMaps();
        DownloaderState.tearDown();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void thePickedPhotoOpensTheMusicEditorWithTheServersTemplates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Application's background init (FileDownloader) is skipped here (README, hidden strings).
        DownloaderState.setUp(app);
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        File served = Files.createTempDirectory("music").toFile();
        server = new ContentServer(served);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        File list = new File(served, "cut/v3/sticker/list");
        list.mkdirs();
        Files.write(new File(list, "index.json").toPath(), ("{\"classifyList\":[{\"classifyId\":5,\"classifyName\":\"Pop\",\"stickers\":["
                + "{\"id\":\"music/m1.7z\",\"name\":\"Summer\",\"zipUrl\":\"music/m1.7z\",\"previewUrl\":\"music/m1.png\"},"
                + "{\"id\":\"music/m2.7z\",\"name\":\"Rain\",\"zipUrl\":\"music/m2.7z\",\"previewUrl\":\"music/m2.png\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        File photo = PickerTaps.insertPhotos(app, "portrait.jpg")[0];

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/music_album", from, "test");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Intent pick = shadowOf(entry).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick).setup().get();
        PickerTaps.tapPicture(picker, 0);

        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(MusicPhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getPath(), edit.getStringExtra("path"));
        MusicPhotoEditActivity editor = Robolectric.buildActivity(MusicPhotoEditActivity.class, edit).setup().get();
        for (int i = 0; i < 200 && editor.musicAdapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, editor.musicAdapter.getItemCount());
        assertEquals("Summer", ((MusicBean) editor.musicAdapter.getData(0)).title);
    }
}
