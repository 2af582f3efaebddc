package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.camera.core.EditorApps;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.login.LoginManager;
import app.login.ui.ApiClient;
import app.share.PhotoPageActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;
import com.lanvorio.mmcameracts.R;
import host.server.StandInServer;

/**
 * Account deletion from the settings page: the cancellation dialog asks, "think again" leaves the
 * account alone, a confirmation ends the account at the account server and signs in anew.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // as the app's start does after the agreement (SdkInitializer, CameraApp)
        PrivacyHelper.setAgreed(context);
        EditorApps.init(context);
        LoginManager.appContext = context;
        LoginManager.INSTANCE.setup();
        server = new StandInServer(Files.createTempDirectory("account").toFile());
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                (ApiClient.HOST_KEY + "=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The settings page's account-deletion row opens the deletion page, which asks at once. */
    private WithdrawAccountActivity openDeletion(PhotoPageActivity settings) {
        // the row shows only with a stored account record, which the record store's hidden names
        // keep from being stored here
        settings.findViewById(R.id.af8).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(WithdrawAccountActivity.class.getName(), next.getComponent().getClassName());
        WithdrawAccountActivity page = Robolectric.buildActivity(WithdrawAccountActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static View dialogButton(WithdrawAccountActivity page, int id) {
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CancelAccountDialog");
        return dialog.getView().findViewById(id);
    }

    @Test
    public void confirmedDeletionEndsTheAccountAtTheServerAndThinkingAgainDoesNot() throws Exception {
        PhotoPageActivity settings = Robolectric.buildActivity(PhotoPageActivity.class).setup().get();

        WithdrawAccountActivity kept = openDeletion(settings);
        dialogButton(kept, R.id.tvThinkAgain).performClick();
        assertTrue(kept.isFinishing());
        assertEquals(0, server.received("account/logout").length);

        WithdrawAccountActivity deleted = openDeletion(settings);
        dialogButton(deleted, R.id.tvLogout).performClick();
        await(() -> deleted.isFinishing() && server.received("account/login").length == 1);

        assertEquals(1, server.received("account/logout").length);
        // a new anonymous account signs in, and the settings page hears of it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.a1g), settings.loginText.getText().toString());
    }
}
