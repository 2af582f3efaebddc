package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import app.camera.page.CameraFragment;
import app.camera.page.FaceFusionFragment;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.DeepLinkActivity;
import app.share.CameraActivity;
import app.share.GrowOldActivity;
import app.ui.camera.PictureSaveCallback;
import host.server.StandInServer;

/** Face-effect unlock and face results: the unlock page of grow old (version 2) opens the camera, whose picture goes to the fusion page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = UnlockToFusionTest.OneFace.class)
public class UnlockToFusionTest {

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
        server = new StandInServer(Files.createTempDirectory("unlock").toFile());
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        PrivacyHelper.setAgreed(context);
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", true);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, x < 20 ? 0xd02020 : 0x2020d0);
            }
        }
        File file = new File(context.getCacheDir(), "face.png");
        ImageIO.write(image, "png", file);
        photo = file.getPath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The route (as the home's play cards open it) leads to the unlock page, which opens the camera. */
    private Intent cameraOpenedBy(String uri) {
        TaskManager.launched.set(false);
        AppInitializer.init(RuntimeEnvironment.getApplication());
        GrowOldActivity.lastClickTime = 0;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink(uri, home, "home");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent link = shadowOf(entry).getNextStartedActivity();
        assertEquals(GrowOldActivity.class.getName(), link.getComponent().getClassName());
        GrowOldActivity unlock = Robolectric.buildActivity(GrowOldActivity.class, link).setup().get();
        // the ad system's switch is on as shipped, so the page goes on to the camera at once, without an unlock
        Intent camera = shadowOf(unlock).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        return camera;
    }

    @Test
    public void functionPlayLinkKeepsKnownFunctionsAndTurnsOthersIntoGrowOld() {
        Intent multi = cameraOpenedBy("xapplink://photoeditor.example/function_play?function=face_fusion&face_count=3");
        assertEquals("multi_face_fusion", multi.getStringExtra("extra_type"));
        assertEquals(3, multi.getIntExtra("face_count", 0));
        Intent unknown = cameraOpenedBy("xapplink://photoeditor.example/function_play?function=no_such_play");
        assertEquals("grow_old", unknown.getStringExtra("extra_type"));
    }

    @Test
    public void growOldVersionTwoPictureOpensTheLockedFusionPage() throws Exception {
        Intent camera = cameraOpenedBy("xapplink://photoeditor.example/function_play?function=grow_old&version=2");
        assertEquals("old_fusion", camera.getStringExtra("extra_type"));
        assertFalse(camera.getBooleanExtra("extra_arg1", true));

        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Host: the camera has saved its picture
        new PictureSaveCallback(activity).onPictureSaved(photo, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof FaceFusionFragment);
        FaceFusionFragment page = (FaceFusionFragment) shown;
        assertEquals(photo, page.imagePath);
        long end = System.currentTimeMillis() + 20000;
        while (page.resultPanel == null || page.resultPanel.getVisibility() != View.VISIBLE) {
            assertTrue("no unlock panel", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        // the grade shown is the configured older one, locked until the ad is watched
        assertEquals("-2", page.currentTemplate.getValue());
        assertEquals(null, page.templateGenerator.getCachedResult(page.currentTemplate.getId()));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // back leaves the locked page for the camera, which the unlock page opened
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CameraFragment);
    }
}
