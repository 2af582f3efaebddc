/*
 * Each test gets a fresh StandInServer, named as the face host in the host-settings file, and a
 * small PNG in the cache directory to upload. Requests go through the shared
 * SceneCardViewHolder.INSTANCE. The age test uploads, then polls the returned record id for
 * derived images. The score test feeds the returned checksum and face id into a baby request. The
 * error tests read the codes carried by ApiException, both from server replies and from a stopped
 * server.
 */
package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.cloud.broadcast.CloudManager;
import app.face.effect.config.FaceBean;
import app.face.effect.config.scene.CoeffChangeImage;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.net.http.client.codec.ApiException;
import host.server.StandInServer;

/** Jobs 27-29: the face requests reach the face-effect stand-in through the host setting. */
@RunWith(RobolectricTestRunner.class)
public class FaceRequestTest {

    private StandInServer server;
    private String photo;
    private final SceneCardViewHolder api = SceneCardViewHolder.INSTANCE;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new StandInServer(Files.createTempDirectory("face").toFile());
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        // a photo whose left half is red and right half blue
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 8; x++) {
                // x < 4 splits the 8 columns evenly, so columns 0-3 are 0xd02020 and 4-7 are
                // 0x2020d0; the pixel checks later rely on this split.
                image.setRGB(x, y, x < 4 ? 0xd02020 : 0x2020d0);
            }
        }
        File file = new File(context.getCacheDir(), "photo.png");
        ImageIO.write(image, "png", file);
        photo = file.getPath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 27: upload for two ages, poll the record until both images are made, fetch them. */
    @Test
    public void ageRequestUploadsThenPollsTheDerivedImages() throws Exception {
        String id = api.requestAge(Arrays.asList(30, 60), photo, null, 0, true);
        List<CoeffChangeImage> made = api.queryRecordResult(id, 0).getItems();
        // Polls at most 50 times, 100 ms apart, so for about five seconds, and stops as soon as
        // both ages have an image; the assert below reports a timeout.
        for (int i = 0; i < 50 && made.size() < 2; i++) {
            Thread.sleep(100);
            made = api.queryRecordResult(id, 0).getItems();
        }
        assertEquals(2, made.size());
        // Items come back in request order, so the second carries coefficient 60.
        assertEquals(60, made.get(1).coeff);
        BufferedImage result = ImageIO.read(new URL(made.get(0).url));
        assertEquals(8, result.getWidth());
        int rgb = result.getRGB(0, 0);
        // Pixel (0,0) of the upload has red 0xd0 and blue 0x20; equal red and blue bytes in the
        // result show it is a changed image, not the upload returned as it was.
        assertEquals(rgb & 0xff, (rgb >> 16) & 0xff);
    }

    /** Jobs 28-29: the face score of an upload, then a baby made from its checksum. */
    @Test
    public void faceScoreThenBabyFromItsChecksum() throws Exception {
        List<FaceBean> faces = api.requestAppearanceScore(photo, null, true, 0).getItems();
        assertEquals(1, faces.size());
        assertEquals(8, faces.get(0).imageWidth);
        // The baby request names its face by the id from the score reply, as a one-element array
        // of objects.
        JSONArray locations = new JSONArray().put(new JSONObject().put("id", faces.get(0).faceId));
        List<CoeffChangeImage> baby = api.requestBabyFace("1", "3", faces.get(0).checksum, locations, 0).getItems();
        int rgb = ImageIO.read(new URL(baby.get(0).url)).getRGB(7, 0);
        // Pixel (7,0) of the upload lies in the blue half, with blue 0xd0 and green 0x20; in the
        // baby image those two bytes are equal.
        assertEquals(rgb & 0xff, (rgb >> 8) & 0xff);
    }

    @Test
    public void serverErrorCodeReachesTheCaller() {
        try {
            api.queryRecordResult("no-such-id", 0);
            fail();
        } catch (ApiException e) {
            // An unknown record id comes back as code 40004.
            assertEquals(40004, e.getCode());
        }
        // a later request naming a picture the server never got fails the same way
        try {
            api.requestBabyFace("1", "3", "unknown", new JSONArray(), 0);
            fail();
        } catch (ApiException e) {
            // A checksum for which the server holds no upload gives 40001.
            assertEquals(40001, e.getCode());
        }
    }

    @Test
    public void unreachableServerFailsTheUpload() {
        // With the server stopped, nothing answers at the configured host, and the client reports
        // this as code -999 rather than as a server code.
        server.stop();
        try {
            api.requestAge(Arrays.asList(30), photo, null, 0, true);
            fail();
        } catch (ApiException e) {
            assertEquals(-999, e.getCode());
        }
    }
}
