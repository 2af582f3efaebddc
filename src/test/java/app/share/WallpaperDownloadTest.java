package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;

import com.bramerel.edit.free.wallpaper.controler.PtWallPaperService;
import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.core.common.feature.privacy.PrivacyHelper;
import app.report.entity.PageEntry;

/**
 * Wallpapers: setting a wallpaper that isn't kept yet downloads its video through the download dialog, then sets it;
 * the live wallpaper's service lets go of what it registered when it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperDownloadTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private WallpaperDeActivity open(int id, String url) {
        ArrayList<PageEntry> list = new ArrayList<>();
        list.add(new PageEntry(id, 1, url, url));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDeActivity.class)
                .putExtra("wallpaper_list", list).putExtra("wallpaper_position", 0);
        return Robolectric.buildActivity(WallpaperDeActivity.class, intent).setup().get();
    }

    @Test
    public void downloadedVideoIsKeptAndSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        byte[] video = "video bytes".getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        WallpaperDeActivity page = open(9001, "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4");
        File file = WallpaperDeActivity.getLocalFileOf("9001");
        file.delete();

        page.applyCurrent();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        assertTrue(file.exists());
        assertEquals("video bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(file.getPath(), WallpaperDeActivity.getSavedSelection());
    }

    @Test
    public void failedDownloadSetsNothing() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        // nothing listens on the port any more: the request fails
        WallpaperDeActivity page = open(9002, "http://127.0.0.1:" + port + "/v.mp4");

        page.applyCurrent();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> !dialog.isShowing());

        // the failure closes the dialog and sets nothing
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertFalse(WallpaperDeActivity.getLocalFileOf("9002").exists());
    }

    @Test
    public void errorAnswerIsNotKeptOrSet() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        byte[] error = "not found".getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            exchange.sendResponseHeaders(404, error.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(error);
            }
        });
        server.start();
        WallpaperDeActivity page = open(9003, "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4");
        File file = WallpaperDeActivity.getLocalFileOf("9003");
        file.delete();

        page.applyCurrent();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());

        // the server's error page is neither kept as the wallpaper nor set
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertFalse(file.exists());
    }

    @Test
    public void destroyedLiveWallpaperServiceUnregistersItsReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        int registered = shadowOf(app).getRegisteredReceivers().size();
        // the system starts the service for the live wallpaper, then destroys it when another wallpaper is picked
        Robolectric.buildService(PtWallPaperService.class).create().destroy();

        assertEquals(registered, shadowOf(app).getRegisteredReceivers().size());
    }
}
