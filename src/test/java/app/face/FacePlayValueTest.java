package app.face;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.cloud.broadcast.CloudManager;
import app.face.effect.config.AgeConfig;

/** Face-effect unlock and face results: the tab the user picks on the grow-old page becomes the coefficient sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class FacePlayValueTest {

    private static final String FILE = "function_play_type.prop";

    @After
    public void forgetTheCloudFile() {
        // the settings cache outlives this test's files
        CloudManager.notifyChanged(new String[]{FILE});
    }

    @Test
    public void tabsReadTheCloudCoefficientsAndChangeGenderSkipsItsNowTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Files.write(new File(context.getFilesDir(), FILE).toPath(),
                "grow_old_2=-9\nchange_gender_woman=-5\n".getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{FILE});

        assertEquals(Arrays.asList(-2, -9, -6), AgeConfig.getGrowOldValues());
        assertEquals("now", AgeConfig.getPlayValue("grow_old", 0));
        assertEquals("-9", AgeConfig.getPlayValue("grow_old", 2));
        // a tab past the list falls back to "now"
        assertEquals("now", AgeConfig.getPlayValue("grow_old", 4));
        // change_gender: tab 0 is the first value, tab 1 is "now", tab 2 the second value
        assertEquals("6", AgeConfig.getPlayValue("change_gender", 0));
        assertEquals("now", AgeConfig.getPlayValue("change_gender", 1));
        assertEquals("-5", AgeConfig.getPlayValue("change_gender", 2));
    }
}
