package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import app.camera.PendingTaskQueue;
import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.cutout.edit.page.CutoutEditPage;
import app.cutout.edit.ui.editor.page.config.EditorEvents;
import app.cutout.edit.ui.editor.helper.AdRequest;
import app.render.node.template.NodeResult;

/** The cutout editor page: its undo button, and its release. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CutoutEditPageTest {

    private CutoutEditPage page;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new CutoutEditPage(activity, new AdRequest(), new TemplateDownloader(), false);
        // As CutoutEditActivity does: the page's view is the screen's content.
        activity.setContentView(page.createView(LayoutInflater.from(activity)));
    }

    @After
    public void tearDown() {
        PendingTaskQueue.remove(page);
    }

    /** A recorded step turns undo on; the undo button takes it back and turns redo on instead. */
    @Test
    public void undoButtonTakesBackTheLastStep() {
        page.refreshUndoRedo();
        assertFalse(page.primaryIcon.isEnabled());
        assertFalse(page.secondaryIcon.isEnabled());

        page.editSession.getHistory().push(new NodeResult());
        page.refreshUndoRedo();
        assertTrue(page.primaryIcon.isEnabled());

        page.primaryIcon.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(page.editSession.getHistory().canUndo());
        assertFalse(page.primaryIcon.isEnabled());
        assertTrue(page.secondaryIcon.isEnabled());
    }

    /** Releasing the page, as the editor does when it closes, takes its editor event callback away. */
    @Test
    public void releaseDropsThePagesEditorCallback() {
        int callbacks = EditorEvents.instance.callbacks.size();
        page.release();
        assertEquals(callbacks - 1, EditorEvents.instance.callbacks.size());
    }
}
