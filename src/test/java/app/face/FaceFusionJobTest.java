package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.filter.camera.common.pref.CommonSharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import com.lanvorio.mmcameracts.R;

import app.camera.page.FaceFusionFragment;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraActivity;
import host.server.StandInServer;

/** Face results: the fusion page turns the photo into the chosen grade through the face server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceFusionJobTest.OneFace.class)
public class FaceFusionJobTest {

    /** The platform's face finder has no native part here; the photo holds one face. */
    @Implements(FaceDetector.class)
    public static class OneFace {
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            return 1;
        }
    }

    private StandInServer server;
    private String photo;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new StandInServer(Files.createTempDirectory("fusion").toFile());
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        // the app's consent, then the face pages' own privacy step, both given before
        PrivacyHelper.setAgreed(context);
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", true);
        // the host offers OpenGL ES 2, which the camera page that hosts the result pages asks for
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, x < 20 ? 0xd02020 : 0x2020d0);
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

    private FaceFusionFragment open(CameraActivity activity, boolean unlocked) {
        Bundle args = new Bundle();
        args.putString("form_source", "grow_old_page");
        args.putString("extra_type", "old_fusion");
        // whether the reward ad on the unlock page was watched; the photo comes from its file
        args.putBoolean("extra_arg1", unlocked);
        args.putBoolean("extra_arg3", true);
        args.putString("image_path", photo);
        FaceFusionFragment page = new FaceFusionFragment();
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void unlockedOlderGradeIsMadeFromThePhotoAndSaved() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        FaceFusionFragment page = open(activity, true);

        String url = null;
        long end = System.currentTimeMillis() + 20000;
        while (url == null || url.isEmpty()) {
            assertTrue("no result", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (page.currentTemplate != null) {
                url = page.templateGenerator.getCachedResult(page.currentTemplate.getId());
            }
        }
        // the grade picked first is the configured one, older by two years
        assertEquals("-2", page.currentTemplate.getValue());
        assertTrue(url.startsWith(server.url()));
        assertEquals(40, ImageIO.read(new URL(url)).getWidth());

        // the result shows once the loading has run its minimum time; then it is saved
        end = System.currentTimeMillis() + 20000;
        while (!page.loadSuccess) {
            assertTrue("result not shown", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        page.getView().findViewById(R.id.b1t).performClick();
        Intent saved = null;
        end = System.currentTimeMillis() + 20000;
        while (saved == null) {
            assertTrue("not saved", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
            saved = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(new File(saved.getStringExtra("image_path")).isFile());
    }

    @Test
    public void lockedGradeAsksForTheAdAndIsNotMade() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        FaceFusionFragment page = open(activity, false);
        long end = System.currentTimeMillis() + 20000;
        while (page.resultPanel == null || page.resultPanel.getVisibility() != View.VISIBLE) {
            assertTrue("no unlock panel", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals("-2", page.currentTemplate.getValue());
        assertNull(page.templateGenerator.getCachedResult(page.currentTemplate.getId()));
    }
}
