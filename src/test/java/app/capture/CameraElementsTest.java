package app.capture;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.element.ElementManager;
import app.camera.element.TopSheetItem;

/**
 * Camera v2: the element buttons of camera v2's top sheet. The default layout puts the five movable
 * buttons in order; a layout the user changed is saved and comes back, renumbered, on the next
 * camera page.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraElementsTest {

    private static List<Integer> ids(List<TopSheetItem> items) {
        List<Integer> out = new ArrayList<>();
        for (TopSheetItem item : items) {
            out.add(item.getId());
        }
        return out;
    }

    @Test
    public void changedLayoutIsSavedAndRestoredInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        ElementManager first = new ElementManager(new FrameLayout(context));
        first.setSize(1080, 120);
        assertEquals(Arrays.asList(20005, 20006, 20007, 20008, 20009), ids(first.getActiveElements()));

        TopSheetItem flash = new TopSheetItem();
        flash.setId(20005);
        first.setElementSelected(flash, false);
        first.saveItems();

        ElementManager next = new ElementManager(new FrameLayout(context));
        next.setSize(1080, 120);
        List<TopSheetItem> active = next.getActiveElements();
        assertEquals(Arrays.asList(20006, 20007, 20008, 20009), ids(active));
        assertEquals(0, active.get(0).getPosition());
        assertEquals(3, active.get(3).getPosition());
    }
}
