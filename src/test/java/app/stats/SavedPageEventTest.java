package app.stats;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.core.common.feature.privacy.PrivacyHelper;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.metrics2.Metrics;
import app.metrics2.ThreadPools;
import app.share.CompletePageActivity;

/** On the saved page, the back button's statistics event reaches the event sink with the page's fields. */
@RunWith(RobolectricTestRunner.class)
public class SavedPageEventTest {

    @Test
    public void backOnTheSavedPageIsReported() throws Exception {
        // consent given and the start run, as the agreement runs it
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        TaskManager.launched.set(false);
        AppInitializer.init(app);

        File saved = new File(app.getCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(app, CompletePageActivity.class).putExtra("image_path", saved.getPath());
        CompletePageActivity page = Robolectric.buildActivity(CompletePageActivity.class, intent).setup().get();
        page.findViewById(com.filter.camera.lite.R.id.iv_complete_back).performClick();
        ThreadPools.executor.submit(() -> { }).get();

        boolean reported = false;
        for (Metrics.Record record : new ArrayList<>(Metrics.getInstance().committed)) {
            reported |= "saved_page".equals(record.bundle.getString("name_s"))
                    && "back".equals(record.bundle.getString("category_s"))
                    && "free".equals(record.bundle.getString("flag_s"));
        }
        assertTrue(reported);
    }
}
