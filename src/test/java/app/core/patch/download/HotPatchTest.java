package app.core.patch.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.tinker.entry.ApplicationLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.device.util.StringUtil;
import host.server.StandInServer;

/** Hot patch: a patch from the patch server is fetched into the patch folder, checked and handed to Tinker. */
@RunWith(RobolectricTestRunner.class)
public class HotPatchTest {

    @Test
    public void fetchedPatchIsCheckedAndHandedToTinker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Application installed Tinker at its start (TinkerLoader.install), with its ApplicationLike.
        PatchManager manager = PatchManager.getInstance();
        ApplicationLike like = manager.applicationLike;

        File served = Files.createTempDirectory("patch").toFile();
        Files.write(new File(served, "patch_1.apk").toPath(), "not a signed patch".getBytes(StandardCharsets.UTF_8));
        StandInServer server = new StandInServer(served);
        try {
            File target = new File(PatchManager.getPatchDir(app), StringUtil.getFileName(server.url() + "patch_1.apk?v=1"));
            assertTrue(ResourceFetcher.download(server.url() + "patch_1.apk?v=1", target));
            String md5 = StringUtil.getFileMd5(target);

            // a patch whose content doesn't match the announced md5 is not taken
            assertFalse(PatchUtils.isPatchValid(target, new PatchManager.PatchInfo(like, server.url() + "patch_1.apk", "0", null)));
            PatchManager.PatchInfo info = new PatchManager.PatchInfo(like, server.url() + "patch_1.apk", md5, null);
            assertTrue(PatchUtils.isPatchValid(target, info));

            manager.installPatch(target);
            shadowOf(Looper.getMainLooper()).idle();
            // Tinker's listener took the file and started its patch service on it
            boolean patching = false;
            for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
                patching |= String.valueOf(started.getExtras()).contains(target.getAbsolutePath());
            }
            assertTrue(patching);
        } finally {
            server.stop();
        }
    }
}
