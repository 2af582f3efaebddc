package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.face.effect.config.PrivacyDialog;
import app.gallery.media.AppConfigValues;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.share.TricksActivity;
import app.trick.select.AdLoader;
import app.trick.select.TrickSelectFragment;
import cn.sybetro.account.login.PhoneLoginActivity;
import host.server.StandInServer;

/** Magic tricks: the picked photo's trick waits behind its gates, the privacy step and then the sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class TrickResultTest {
    private Application context;
    private StandInServer server;
    private TricksActivity activity;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new StandInServer(Files.createTempDirectory("tricks").toFile());
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("face.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(context);
        AppInitializer.init(context);
        // the tricks' own privacy step is not given yet
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", false);
    }

    @After
    public void tearDown() {
        server.stop();
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", false);
        AppConfigValues.INSTANCE.getLayers().clear();
    }

    private void settle(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /** The age trick's list, its transform tap, and the photo that the picker hands back: the preview page. */
    private AdLoader pickPhoto() throws Exception {
        Intent intent = new Intent(context, TricksActivity.class).putExtra("extra_type", "magic_age");
        activity = Robolectric.buildActivity(TricksActivity.class, intent).setup().get();
        app.trick.select.FilterGroup host = (app.trick.select.FilterGroup)
                activity.getSupportFragmentManager().findFragmentById(R.id.tricks_container);
        TrickSelectFragment list = (TrickSelectFragment) host.currentFragment;
        settle("no item", () -> list.selectedItem != null);
        list.getView().findViewById(R.id.tvTransformation).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, x < 20 ? 0xd08060 : 0x604030);
            }
        }
        File photo = new File(context.getCacheDir(), "trick-photo.png");
        ImageIO.write(image, "png", photo);
        shadowOf(activity).receiveResult(pick.intent, 60001, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        // the picker, started above, is no longer of interest
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return (AdLoader) host.currentFragment;
    }

    @Test
    public void transformTapAsksForPrivacyThenForTheSignIn() throws Exception {
        AdLoader preview = pickPhoto();
        // the transform tap asks for the privacy step first; agreeing leads to the sign-in
        preview.resultView.findViewById(R.id.tvFreeView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyDialog privacy = (PrivacyDialog) preview.getChildFragmentManager().findFragmentByTag("privacy");
        assertNotNull(privacy);
        privacy.getView().findViewById(R.id.tv_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CommonSharedPrefs.getBoolean("sp_play_game_name", context, "key_user_privacy", false));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        // the reward ad and the result wait behind the sign-in: the account record store's hidden
        // names keep a signed-in account from being recorded here
    }
}
