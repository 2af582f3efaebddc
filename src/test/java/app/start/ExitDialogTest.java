/*
 * Checks that the exit dialog runs its confirm callback only when the confirm button is clicked,
 * and closes on either button. One counter is shared by two dialog instances: it must stay at zero
 * after cancel on the first dialog, then reach one after confirm on the second. Each show and each
 * click is followed by an idle call, so the fragment commit and the dismissal finish before
 * anything is checked.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.camera.dialog.ExitAppDialogFragment;
import kotlin.Unit;

import com.lanvorio.mmcameracts.R;

/** Job 5: the exit dialog runs the exit action only on confirm; cancel just closes it. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void confirmExitsCancelStays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An AppCompat theme is applied to the activity before the dialog is shown.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        // AtomicInteger lets the lambdas change a count that the test reads afterwards.
        AtomicInteger exits = new AtomicInteger();

        ExitAppDialogFragment dialog = ExitAppDialogFragment.newInstance();
        dialog.setOnConfirmClick(() -> {
            exits.incrementAndGet();
            return Unit.INSTANCE;
        });
        // show commits a fragment transaction that runs on the main looper, so getDialog returns
        // the dialog only after the idle call below.
        dialog.show(activity.getSupportFragmentManager(), "ExitAppDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.exit_app_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A zero count means cancel did not reach the confirm callback.
        assertEquals(0, exits.get());
        assertFalse(dialog.isAdded());

        // A new instance is used because the first dialog is already dismissed and removed.
        ExitAppDialogFragment again = ExitAppDialogFragment.newInstance();
        again.setOnConfirmClick(() -> {
            exits.incrementAndGet();
            return Unit.INSTANCE;
        });
        again.show(activity.getSupportFragmentManager(), "ExitAppDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        again.getDialog().findViewById(R.id.exit_app_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of exactly one means confirm ran the callback once.
        assertEquals(1, exits.get());
        assertFalse(again.isAdded());
    }
}
