package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import com.lanvorio.mmcameracts.R;

import app.camera.page.FaceFusionFragment;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.model3.StringUtils;
import app.settings2.SettingsFacade;
import app.share.CameraActivity;
import app.share.DeepLinkActivity;
import app.share.GrowOldActivity;
import app.ui.camera.PictureSaveCallback;
import base.platform.lib.ads.config.shared.remote.RemoteConfigLoader;
import host.server.StandInServer;
import standin.ad.PlainAd;

/** Face-effect unlock and face results: the reward watched on the unlock page opens the camera, whose photo the fusion page turns into the chosen grade through the face server. */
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
        File served = Files.createTempDirectory("fusion").toFile();
        server = new StandInServer(served);
        // the host setting points the config and face servers at this machine
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("cloud.host=" + server.url() + "\nface.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE, StringUtils.CONFIG_FILE, CloudManager.VALUES_FILE});
        // the config server: the ad system's switch off (so the unlock page shows) and the reward's unit
        Files.write(new File(served, StringUtils.CONFIG_FILE).toPath(), "juhe_total_controll_switch=0\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(served, CloudManager.VALUES_FILE).toPath(),
                "adPosId.groMore.PICKU2_OLD_FUSION_Reward_VC27=gm_old_fusion\n".getBytes(StandardCharsets.UTF_8));
        // the app's consent, then the face pages' own privacy step, both given before
        PrivacyHelper.setAgreed(context);
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", true);
        // the host offers OpenGL ES 2, which the camera page that hosts the result pages asks for
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        TaskManager.launched.set(false);
        AppInitializer.init(context);
        GrowOldActivity.lastClickTime = 0;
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
        Context context = RuntimeEnvironment.getApplication();
        new File(context.getFilesDir(), StringUtils.CONFIG_FILE).delete();
        new File(context.getFilesDir(), CloudManager.VALUES_FILE).delete();
        CloudManager.notifyChanged(new String[]{StringUtils.CONFIG_FILE, CloudManager.VALUES_FILE});
        server.stop();
    }

    private static void await(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    @Test
    public void olderGradeUnlockedOnTheUnlockPageIsMadeFromThePhotoAndSaved() throws Exception {
        // the home fetches the cloud files at its start
        CountDownLatch synced = new CountDownLatch(2);
        SettingsFacade.addFileUpdateListener(name -> synced.countDown(), StringUtils.CONFIG_FILE, CloudManager.VALUES_FILE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteConfigLoader.fetch();
        assertTrue("not synced", synced.await(10, TimeUnit.SECONDS));

        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/function_play?function=grow_old&version=2", home, "home");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GrowOldActivity unlock = Robolectric.buildActivity(GrowOldActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // the unlock page offers the reward video and the plain try
        TextView get = unlock.findViewById(R.id.tvGet);
        assertEquals(unlock.getString(R.string.unlock_get), get.getText().toString());
        assertEquals(unlock.getString(R.string.unlock_try), ((TextView) unlock.findViewById(R.id.tvContent)).getText().toString());
        get.performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(PlainAd.VIDEO_MS, TimeUnit.MILLISECONDS);
        unlock.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(unlock).getNextStartedActivity();
        assertTrue(camera.getBooleanExtra("extra_arg1", false));

        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Host: the camera has saved its picture
        new PictureSaveCallback(activity).onPictureSaved(photo, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FaceFusionFragment page = (FaceFusionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        String[] url = new String[1];
        await("no result", () -> page.currentTemplate != null
                && (url[0] = page.templateGenerator.getCachedResult(page.currentTemplate.getId())) != null && !url[0].isEmpty());
        // the grade picked first is the configured one, older by two years; the list shows every grade
        assertEquals("-2", page.currentTemplate.getValue());
        assertEquals(4, page.styleRecyclerView.getChildCount());
        assertTrue(url[0].startsWith(server.url()));
        assertEquals(40, ImageIO.read(new URL(url[0])).getWidth());

        // the result shows once the loading has run its minimum time; then it is saved
        await("result not shown", () -> page.loadSuccess);
        page.getView().findViewById(R.id.b1t).performClick();
        Intent[] saved = new Intent[1];
        await("not saved", () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.hasExtra("image_path")) {
                saved[0] = next;
            }
            return saved[0] != null;
        });
        assertTrue(new File(saved[0].getStringExtra("image_path")).isFile());
    }
}
