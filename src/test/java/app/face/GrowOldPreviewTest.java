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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.camera.ClickGuard;
import app.camera.PendingTaskQueue;
import app.camera.page.CameraFragment;
import app.camera.page.FaceValueConfig;
import app.camera.page.GrowOldPreviewFragment;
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

/** Face results for grow old: route, camera picture, preview page with the server's aged faces, unlocked by the reward video, saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GrowOldPreviewTest.OneFace.class)
public class GrowOldPreviewTest {

    /** The platform's face finder has no native part here; the photo holds {@code count} faces. */
    @Implements(FaceDetector.class)
    public static class OneFace {
        static int count = 1;

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            return count;
        }
    }

    private Context context;
    private StandInServer server;
    private GrowOldPreviewFragment page;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        File served = Files.createTempDirectory("growold8").toFile();
        server = new StandInServer(served);
        // the host setting points the config and face servers at this machine
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("cloud.host=" + server.url() + "\nface.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        // the config server's units of the reward videos
        Files.write(new File(served, CloudManager.VALUES_FILE).toPath(), ("adPosId.groMore.PICKU2_GROW_OLD_Reward_VC8=gm_grow_old\n"
                + "adPosId.groMore.PICKU2_FACE_VALUE_Reward_VC8=gm_face_value\n").getBytes(StandardCharsets.UTF_8));
        PrivacyHelper.setAgreed(context);
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", true);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        app.capture.CameraXState.reset();
        TaskManager.launched.set(false);
        AppInitializer.init(RuntimeEnvironment.getApplication());
        GrowOldActivity.lastClickTime = 0;
        resetClickGuard();
    }

    @After
    public void tearDown() {
        OneFace.count = 1;
        if (page != null) {
            PendingTaskQueue.remove(page);
        }
        server.stop();
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", false);
        AppConfigValues.INSTANCE.getLayers().clear();
    }

    private static void resetClickGuard() throws Exception {
        java.lang.reflect.Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static void await(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /** The home (which fetches the cloud files at its start), the route to the camera for the function, the picture taken and the preview page shown. */
    private CameraActivity takePicture(String function) throws Exception {
        CountDownLatch synced = new CountDownLatch(1);
        SettingsFacade.addFileUpdateListener(name -> synced.countDown(), CloudManager.VALUES_FILE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteConfigLoader.fetch();
        assertTrue("not synced", synced.await(10, TimeUnit.SECONDS));
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/function_play?function=" + function, home, "home");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the ad system's switch is on as shipped: the unlock page goes on to the camera
        GrowOldActivity unlock = Robolectric.buildActivity(GrowOldActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, shadowOf(unlock).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, x < 20 ? 0xd0a080 : 0x2020d0);
            }
        }
        File photo = new File(context.getCacheDir(), "old8.png");
        ImageIO.write(image, "png", photo);
        new PictureSaveCallback(activity).onPictureSaved(photo.getPath(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        page = (GrowOldPreviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return activity;
    }

    @Test
    public void agedFaceIsUnlockedByTheRewardVideoAndSaved() throws Exception {
        CameraActivity activity = takePicture("grow_old");
        // the server's three aged faces come back, the first one locked behind the reward video
        await("no result", () -> page.styleItems != null && page.optionList.getVisibility() == View.VISIBLE);
        assertEquals(3, page.styleItems.size());
        assertTrue(page.styleItems.get(0).url.startsWith(server.url()));
        assertEquals(false, page.tapAdapter.getSelectedItem().isChecked());

        watchRewardVideo(activity);
        await("aged face not shown", () -> page.imageLoaded);
        assertEquals(page.styleItems.get(0).url, page.currentImageUrl);

        resetClickGuard();
        page.getView().findViewById(R.id.amz).performClick();
        Intent[] saved = new Intent[1];
        await("not saved", () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.hasExtra("image_path")) {
                saved[0] = next;
            }
            return saved[0] != null;
        });
        assertTrue(new File(saved[0].getStringExtra("image_path")).isFile());
        assertTrue(new File(saved[0].getStringExtra("no_market_original_bitmap_cache_file_path")).isFile());
    }

    private void watchRewardVideo(CameraActivity activity) {
        page.getView().findViewById(R.id.a8l).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(PlainAd.VIDEO_MS, TimeUnit.MILLISECONDS);
        activity.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG).performClick();
    }

    @Test
    public void faceScoreAfterTheRewardVideoShowsAShippedTip() throws Exception {
        CameraActivity activity = takePicture("photo_age");
        await("no locked score", () -> page.getView().findViewById(R.id.iq).getVisibility() == View.VISIBLE);
        watchRewardVideo(activity);
        await("no score", () -> page.ageTipText.getText().length() > 0);
        String tip = page.ageTipText.getText().toString();
        assertTrue(tip, FaceValueConfig.getShared().getMaleNames().contains(tip) || FaceValueConfig.getShared().getFemaleNames().contains(tip));
    }

    @Test
    public void cartoonFaceListsTheOneImageTheServerMadeOnce() throws Exception {
        takePicture("cartoon_face");
        // the server makes one cartoon of the face; the page lists it as one option, not twice
        await("no result", () -> page.styleItems != null && page.optionList.getVisibility() == View.VISIBLE);
        assertEquals(1, page.styleItems.size());
    }

    @Test
    public void photoWithoutFaceIsNotSentAndThePageClosesWithTheNoFaceTip() throws Exception {
        OneFace.count = 0;
        CameraActivity activity = takePicture("grow_old");
        await("page not closed", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CameraFragment);
        assertTrue(activity.fusionFailed);
        assertEquals(context.getString(R.string.a9k), ShadowToast.getTextOfLatestToast());
        assertEquals(null, page.styleItems);
    }
}
