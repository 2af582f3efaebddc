package app.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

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

import app.camera.MediaFileUtils;
import app.camera.page.ResultPreviewFragment;
import app.camera.page.StartGuideFragment;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.ContainerActivity;
import host.server.StandInServer;

/** Job 29: two parent photos are picked, the face server makes the baby, the preview shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabyPredictionTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // a new process: FileProvider keeps its roots per authority, resolved in an earlier test's data folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = new StandInServer(Files.createTempDirectory("baby").toFile());
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        PrivacyHelper.setAgreed(context);
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", true);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    @After
    public void tearDown() {
        server.stop();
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

    /** Taps a pick button and answers the album's request with the photo, as the picker returns it. */
    private void pick(ContainerActivity activity, int button, File photo) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        // the album answers with its request code and the photo's content uri
        shadowOf(activity).receiveResult(request.intent, request.requestCode,
                new Intent().setData(MediaFileUtils.getFileUri(activity, photo)));
    }

    @Test
    public void twoParentsGiveTheBabyShownInThePreview() throws Exception {
        // the intent GrowOldActivity.launchCamera builds for "baby_prediction"
        Intent intent = new Intent(context, ContainerActivity.class)
                .putExtra("form_source", "grow_old_page")
                .putExtra("extra_type", "baby_prediction")
                .putExtra("extra_arg1", false)
                .putExtra("extra_arg3", false)
                .putExtra("face_count", 0);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        StartGuideFragment guide = (StartGuideFragment) activity.mainFragment;

        pick(activity, R.id.sc, photo("mother.png", 0xd0a080));
        await("first photo not shown", () -> guide.iconContainer.getVisibility() != android.view.View.VISIBLE);
        pick(activity, R.id.r4, photo("father.png", 0x806040));
        await("second photo not shown", () -> guide.imageContainer.getVisibility() != android.view.View.VISIBLE);

        activity.findViewById(R.id.b2l).performClick();
        await("no result page", () -> activity.overlayFragment != null
                && ((ResultPreviewFragment) activity.overlayFragment).gradeAvatar != null);
        ResultPreviewFragment preview = (ResultPreviewFragment) activity.overlayFragment;
        assertEquals(false, activity.showingMain);
        // the server's baby picture, fetched into the cache, is the one the preview selects
        String baby = preview.getGradeMap().get("-1");
        assertNotNull(baby);
        assertTrue(new File(baby).isFile());
        assertEquals("-1", preview.selectedKey);
        await("baby not shown", () -> preview.gradeAvatar.getDrawable() != null);
    }
}
