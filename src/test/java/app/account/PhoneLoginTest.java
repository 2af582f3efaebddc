package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.login.LoginManager;
import app.crash.error.CodedException;
import app.login.ui.ApiClient;
import app.sdk.auth.login.handler.LoginHandler;
import cn.sybetro.account.login.PhoneLoginActivity;
import com.lanvorio.mmcameracts.R;
import host.server.StandInServer;

/** Sign-in: phone login asks the sign-in server (reached through the host setting) for a code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private StandInServer server;
    private PhoneLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the user has agreed at the start, so the app's pages stay open
        PrivacyHelper.setAgreed(context);
        // the account client is set up as the app's start does it (CameraApp)
        LoginManager.appContext = context;
        LoginManager.INSTANCE.setup();
        server = new StandInServer(Files.createTempDirectory("account").toFile());
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                (ApiClient.HOST_KEY + "=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        PhoneLoginActivity.loginHandler = null;
        activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void fullNumberGetsACodeAndTheCodeSignsIn() throws Exception {
        activity.agreeLayout.performClick();
        activity.phoneInput.setText("13812345678");
        assertEquals("138 1234 5678", activity.phoneInput.getText().toString());
        assertTrue(activity.getCodeButton.isEnabled());

        activity.getCodeButton.performClick();
        await(() -> !activity.isPhoneMode && !activity.isRequestingCode);

        assertEquals(1, server.received("account/login").length);
        JSONObject sent = new JSONObject(new String(Files.readAllBytes(server.received("account/login")[0].toPath()), StandardCharsets.UTF_8));
        assertEquals(12, sent.getInt("type"));
        assertEquals(View.VISIBLE, activity.codeInput.getVisibility());
        assertEquals(View.GONE, activity.phoneLayout.getVisibility());
        // the countdown holds the button until it ends
        assertFalse(activity.getCodeButton.isEnabled());

        // the code from the message is posted; the server's token ends the sign-in
        activity.codeInput.setText("246810");
        await(() -> activity.isFinishing());
        assertEquals(2, server.received("account/login").length);
        JSONObject code = new JSONObject(new String(Files.readAllBytes(server.received("account/login")[1].toPath()), StandardCharsets.UTF_8));
        assertEquals("246810", code.getString("code"));
        assertEquals(activity.getString(R.string.verify_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortNumberIsRefusedBeforeAnyRequest() throws Exception {
        activity.agreeLayout.performClick();
        activity.phoneInput.setText("1381234");
        activity.onGetCodeClicked();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.num_error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, PhoneLoginActivity.loginHandler);
        assertEquals(0, server.received("account/login").length);
        assertTrue(activity.isPhoneMode);
    }

    @Test
    public void numberIsNotSentUntilTheAgreementIsTicked() throws Exception {
        activity.phoneInput.setText("13812345678");
        activity.getCodeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.please_agree_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("account/login").length);
    }

    @Test
    public void unreachableServerEndsWithTheNetworkErrorAndAUsableButton() throws Exception {
        server.stop();
        activity.agreeLayout.performClick();
        activity.phoneInput.setText("13812345678");
        activity.getCodeButton.performClick();
        await(() -> !activity.isRequestingCode);

        assertEquals(activity.getString(R.string.intenet_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getCodeButton.isEnabled());
    }

    @Test(expected = CodedException.class)
    public void loginTypeTheStartedClientDoesNotListIsRefused() throws Exception {
        // LoginManager's config serves 8, 15, 9 and 11; 3 (password login) is not among them
        LoginHandler.Factory.create(activity, 3);
    }
}
