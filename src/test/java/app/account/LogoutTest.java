/*
 * Robolectric test that points the account client at a local StandInServer and seeds a privileged
 * VIP state in shared preferences. It then runs VipManager.loadVipInfo and waits until the
 * AdapterMap mode listener fires. It checks the callback order, one logout and one login request
 * at the server, the reported mode, and that VIP status is cleared. setUp must initialise
 * EditorApps and LoginManager before writing the host file and announcing it.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.camera.core.EditorApps;
import app.cloud.broadcast.CloudManager;
import app.login.LoginManager;
import app.login.ui.ApiClient;
import app.model3.AdapterMap;
import app.model3.LoadCallback;
import app.model3.VipManager;
import com.filter.camera.common.pref.CommonSharedPrefs;
import host.server.StandInServer;

/**
 * Job 50: logging out (the settings page's confirm, VipManager.loadVipInfo) ends the session at the
 * sign-in server, drops the VIP state and signs in again silently as a new anonymous user.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Records the requests it receives, which the asserts count by path.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // as the app's start (SdkInitializer) does
        EditorApps.init(context);
        // the account client is set up as the app's start does it (CameraApp)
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
        // AdapterMap.listener is static; clearing it keeps the listener that captures this test's
        // list from reaching later tests.
        AdapterMap.listener = null;
    }

    /**
     * Polls until done returns true, idling the main looper between 20 ms sleeps so posted
     * callbacks can run; the assert fails with "timed out" once 10 000 ms have passed.
     */
    private static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void logoutClearsVipStatusAndSignsInAgain() throws Exception {
        // Status 1 with an end time one day ahead (86 400 000 ms) makes isPrivileged true, which
        // the next line confirms as the starting state.
        CommonSharedPrefs.putInt("vip_status_sp", context, "key_vip_status", 1);
        CommonSharedPrefs.putLong("vip_status_sp", context, "key_vip_end_time", System.currentTimeMillis() + 86400000L);
        assertTrue(VipManager.INSTANCE.isPrivileged());
        List<Integer> modes = new ArrayList<>();
        // Only setMode records anything; apply is left empty.
        AdapterMap.setListener(context, new AdapterMap.ModeListener() {
            @Override
            public void setMode(int mode) {
                modes.add(mode);
            }

            @Override
            public void apply(Context c, TextView textView) {
            }
        });
        List<String> told = new ArrayList<>();

        // Records success, error (with its code) and finish in call order; onStart is not
        // recorded.
        VipManager.INSTANCE.loadVipInfo(context, new LoadCallback() {
            @Override
            public void onSuccess(String result) {
                told.add("success");
            }

            @Override
            public void onError(Integer code, String message) {
                told.add("error " + code);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                told.add("finish");
            }
        });
        // The wait ends on the first setMode call, so the asserts below require the callbacks and
        // both server requests to have happened by then.
        await(() -> !modes.isEmpty());

        assertEquals(List.of("success", "finish"), told);
        assertEquals(1, server.received("account/logout").length);
        assertEquals(1, server.received("account/login").length);
        // Exactly one mode change, with value 1.
        assertEquals(List.of(1), modes);
        assertEquals(0, VipManager.INSTANCE.getVipStatus());
        assertFalse(VipManager.INSTANCE.isPrivileged());
    }
}
