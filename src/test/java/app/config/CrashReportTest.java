package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.bundle.CrashHandler;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.init.AppInitializer;
import app.init.TaskManager;
import host.server.StandInServer;
import org.crashrecovery.service.CrashRecoveryService;

/** Crash reports: an uncaught crash is recorded by the crash SDK and uploaded to the crash server. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void uncaughtCrashIsReportedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File served = Files.createTempDirectory("crash").toFile();
        StandInServer server = new StandInServer(served);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // the crash server's address is a host setting
            Files.write(new File(app.getFilesDir(), "base_host.prop").toPath(),
                    ("crash_url=" + server.url() + "crash\n").getBytes(StandardCharsets.UTF_8));
            CloudManager.notifyChanged(new String[]{"base_host.prop"});

            // consent given and the start run, as the agreement runs it: it sets up the crash SDK
            PrivacyHelper.setAgreed(app);
            // a new process: the deferred start has not run and no crash handler is installed
            TaskManager.launched.set(false);
            CrashHandler.installed = false;
            AppInitializer.init(app);

            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));

            Intent upload = shadowOf(app).getNextStartedService();
            assertNotNull(upload);
            Robolectric.buildService(CrashRecoveryService.class, upload).create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 10000;
            while (server.received("crash").length == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(1, server.received("crash").length);
            String body = new String(Files.readAllBytes(server.received("crash")[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(body, body.contains("IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            server.stop();
        }
    }
}
