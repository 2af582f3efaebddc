package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.ui.page.camera.storage.StorageUtils;
import app.camera.page.ResultPreviewFragment;
import app.camera.page.StartGuideFragment;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.deeplink.DeepLinkManager;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.ContainerActivity;
import app.share.DeepLinkActivity;
import app.share.GrowOldActivity;
import host.server.StandInServer;

/** Baby prediction from the start: the play route opens the baby page; two parents, the server's baby, saved to the gallery and the result page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabyRouteToSaveTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = new StandInServer(Files.createTempDirectory("baby7").toFile());
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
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
    }

    private File photo(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(40, 50, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 50; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    private static void await(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private void pick(ContainerActivity activity, int button, File photo) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        shadowOf(activity).receiveResult(request.intent, request.requestCode,
                new Intent().setData(StorageUtils.getFileUri(activity, photo)));
    }

    @Test
    public void playRouteLeadsToTheSavedBaby() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.INSTANCE.openDeepLink("xapplink://photoeditor.example/function_play?function=baby_prediction", home, "home");
        DeepLinkActivity entry = Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GrowOldActivity unlock = Robolectric.buildActivity(GrowOldActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        Intent page = shadowOf(unlock).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("baby_prediction", page.getStringExtra("extra_type"));

        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, page).setup().get();
        StartGuideFragment guide = (StartGuideFragment) activity.mainFragment;
        pick(activity, R.id.sc, photo("mother7.png", 0xd0a080));
        await("first photo not shown", () -> guide.iconContainer.getVisibility() != android.view.View.VISIBLE);
        pick(activity, R.id.r4, photo("father7.png", 0x806040));
        await("second photo not shown", () -> guide.imageContainer.getVisibility() != android.view.View.VISIBLE);
        activity.findViewById(R.id.b2l).performClick();
        await("no result page", () -> activity.overlayFragment != null
                && ((ResultPreviewFragment) activity.overlayFragment).gradeAvatar != null
                && ((ResultPreviewFragment) activity.overlayFragment).gradeAvatar.getDrawable() != null);

        activity.findViewById(R.id.b1t).performClick();
        // the album requests above are in the started list too; the save opens the result page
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
        // the shown picture is registered in the gallery
        String shown = new File(saved[0].getStringExtra("image_path")).getCanonicalPath();
        assertTrue(shadowOf(context.getContentResolver()).getInsertStatements().stream().anyMatch(insert ->
                shown.equals(insert.getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA))));
    }
}
