/*
 * Shows a MessageDialog2 twice in a Robolectric activity and records each listener callback, in
 * order, into one shared list. The first dialog's content view is tapped before the j5 view is
 * clicked, while the second dialog only gets the j5 click. The final assertion compares the whole
 * list, so it fixes both the order of the callbacks and the flag that onCancel receives for each
 * dialog.
 */
package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.camera.ui.MessageDialog2;
import com.lanvorio.mmcameracts.R;

/** Job 44: the trial-end reminder at the top of the home screen; a tap counts, the close button does not. */
@RunWith(RobolectricTestRunner.class)
public class TryPayReminderTest {

    /**
     * Shared by both dialogs, so the entries of the second dialog follow those of the first in a
     * single list.
     */
    private final List<String> told = new ArrayList<>();

    private MessageDialog2 show(Activity activity) {
        MessageDialog2 dialog = new MessageDialog2(activity, "Trial ends", "Renews tomorrow", R.mipmap.c);
        dialog.setListener(new MessageDialog2.Listener2() {
            @Override
            public void onClick() {
                told.add("click");
            }

            @Override
            public void onShow() {
                told.add("show");
            }

            @Override
            public void onCancel(boolean clicked) {
                told.add("closed " + clicked);
            }
        });
        dialog.showWithTimeout();
        return dialog;
    }

    @Test
    public void tapIsReportedAsClickedAndCloseIsNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MessageDialog2 tapped = show(activity);
        assertEquals("Trial ends", ((TextView) tapped.findViewById(R.id.b3f)).getText().toString());
        tapped.contentView.performClick();
        tapped.findViewById(R.id.j5).performClick();

        MessageDialog2 closed = show(activity);
        closed.findViewById(R.id.j5).performClick();

        assertFalse(closed.isShowing());
        // Both dialogs report show first, straight after showWithTimeout. Only the dialog whose
        // content was tapped reports click and then closed true; the other one goes from show to
        // closed false.
        assertEquals(List.of("show", "click", "closed true", "show", "closed false"), told);
    }
}
