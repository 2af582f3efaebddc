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
import app.face.effect.config.AgeResult;
import app.face.effect.config.StyleItem;
import app.face.effect.config.scene.SceneCardViewHolder;
import app.net.http.client.codec.ApiException;
import host.server.StandInServer;

/** Face effects: an upload that finds no server, or gets no JSON back, fails with its code. */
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

    @Test
    public void unreachableServerFailsTheUpload() {
        server.stop();
        try {
            api.requestAge(Arrays.asList(30), photo, null, 0, true);
            fail();
        } catch (ApiException e) {
            assertEquals(-999, e.getCode());
        }
    }

    @Test
    public void answerThatIsNotJsonFailsTheUpload() throws Exception {
        // a face host whose answer to the upload is a page, not the API's JSON
        Context context = RuntimeEnvironment.getApplication();
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "page/\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        try {
            api.requestAge(Arrays.asList(30), photo, null, 0, true);
            fail();
        } catch (ApiException e) {
            assertEquals(-995, e.getCode());
        }
    }
}
