package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import android.content.Intent;

import app.core.common.feature.privacy.PrivacyHelper;
import app.cloud.broadcast.CloudManager;
import app.init.AppInitializer;
import app.share.MediaSelectActivity;
import app.init.TaskManager;
import com.bramerel.edit.free.template.TemplateHistoryActivity;

/** Template history: the page reads the used templates from its database and, with none to show, offers the way to make one. */
@RunWith(RobolectricTestRunner.class)
public class TemplateHistoryTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void defaultSettings() {
        new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), CloudManager.VALUES_FILE).delete();
        CloudManager.notifyChanged(new String[]{CloudManager.VALUES_FILE});
    }

    @Test
    public void historyWithNothingToShowShowsItsEmptyStateAndItsButtonLeadsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        // the cloud settings turn the login wall off
        java.nio.file.Files.write(new java.io.File(app.getFilesDir(), CloudManager.VALUES_FILE).toPath(), "WYG5vL=0\n".getBytes());
        CloudManager.notifyChanged(new String[]{CloudManager.VALUES_FILE});
        TaskManager.launched.set(false);
        AppInitializer.init(app);
        TemplateHistoryActivity page = Robolectric.buildActivity(TemplateHistoryActivity.class).setup().get();
        View empty = page.findViewById(R.id.ll_no_work_container);
        View list = page.findViewById(R.id.recyclerView);
        // the database load reports on the UI thread: no records (its schema's names are hidden strings) is the empty state
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        page.findViewById(R.id.tv_go_to_do).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MediaSelectActivity.class.getName(), next.getComponent().getClassName());
    }
}
