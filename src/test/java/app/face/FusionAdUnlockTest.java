package app.face;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.camera.page.FaceFusionFragment;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.settings2.SettingsFacade;
import app.share.CameraActivity;
import app.share.DeepLinkActivity;
import app.share.GrowOldActivity;
import app.ui.camera.PictureSaveCallback;
import base.platform.lib.ads.config.shared.remote.RemoteConfigLoader;
import host.server.StandInServer;
import standin.ad.PlainAd;

/** Face-effect unlock and face results as the app runs them: the grow-old route, the camera's picture, the locked grade unlocked by the reward ad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FusionAdUnlockTest.OneFace.class)
public class FusionAdUnlockTest {

    /** The platform's face finder has no native part here; the photo holds one face. */
    @Implements(FaceDetector.class)
    public static class OneFace {
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            return 1;
        }
    }

    private Context context;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        File served = Files.createTempDirectory("unlock7").toFile();
        server = new StandInServer(served);
        // the host setting points the config and face servers at this machine
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("cloud.host=" + server.url() + "\nface.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        // the config server's unit of the grade's reward video
        Files.write(new File(served, CloudManager.VALUES_FILE).toPath(),
                "adPosId.groMore.PICKU2_OLD_FUSION_RESULTS_Reward_VC27=gm_old_fusion\n".getBytes(StandardCharsets.UTF_8));
        PrivacyHelper.setAgreed(context);
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", true);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        TaskManager.launched.set(false);
        AppInitializer.init(RuntimeEnvironment.getApplication());
        GrowOldActivity.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", false);
        AppConfigValues.INSTANCE.getLayers().clear();
    }

    private static void await(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    @Test
    public void lockedGradeIsMadeOnceTheRewardVideoWasWatched() throws Exception {
        // the home fetches the cloud files at its start
        CountDownLatch synced = new CountDownLatch(1);
        SettingsFacade.addFileUpdateListener(name -> synced.countDown(), CloudManager.VALUES_FILE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteConfigLoader.fetch();
        assertTrue("not synced", synced.await(10, TimeUnit.SECONDS));
        // the ad system's switch is on as shipped: the unlock page goes on to the camera
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/function_play?function=grow_old&version=2", home, "home");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GrowOldActivity unlock = Robolectric.buildActivity(GrowOldActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, shadowOf(unlock).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, x < 20 ? 0xd02020 : 0x2020d0);
            }
        }
        File photo = new File(context.getCacheDir(), "face7.png");
        ImageIO.write(image, "png", photo);
        new PictureSaveCallback(activity).onPictureSaved(photo.getPath(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        FaceFusionFragment page = (FaceFusionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        await("no unlock panel", () -> page.resultPanel != null && page.resultPanel.getVisibility() == View.VISIBLE);

        // the unlock tap plays the grade's reward video; watched to its end and closed, the grade is made
        page.getView().findViewById(R.id.b1k).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(PlainAd.VIDEO_MS, TimeUnit.MILLISECONDS);
        activity.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG).performClick();
        await("result not shown", () -> page.loadSuccess);
        String url = page.templateGenerator.getCachedResult(page.currentTemplate.getId());
        assertEquals("-2", page.currentTemplate.getValue());
        assertTrue(url.startsWith(server.url()));
    }
}
