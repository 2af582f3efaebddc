package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import app.privacy.agreement.AgreementDialog;
import app.privacy.agreement.PrivacyAgreementDialog;
import com.lanvorio.mmcameracts.R;
import kotlin.Unit;

/** Privacy consent: the privacy agreement refuses only on the second disagree; agree accepts at once. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

    @Test
    public void secondDisagreeRefusesAgreeAccepts() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        AtomicInteger agreed = new AtomicInteger();
        AtomicInteger refused = new AtomicInteger();

        AgreementDialog agreement = new PrivacyAgreementDialog(activity,
                () -> { agreed.incrementAndGet(); return Unit.INSTANCE; },
                () -> { refused.incrementAndGet(); return Unit.INSTANCE; });
        agreement.show();
        Dialog dialog = ((PrivacyAgreementDialog) agreement).getDialog();
        dialog.findViewById(R.id.btn_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.titleView2).getVisibility());
        assertEquals(app.getString(R.string.nc_camera_disagree_then_exit), ((TextView) dialog.findViewById(R.id.btn_disagree)).getText().toString());
        // The second notice names its agree button, in the notice's language.
        String agree = ((TextView) dialog.findViewById(R.id.btn_agree)).getText().toString();
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("“" + agree + "”"));
        dialog.findViewById(R.id.btn_disagree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, refused.get());

        AgreementDialog second = new PrivacyAgreementDialog(activity,
                () -> { agreed.incrementAndGet(); return Unit.INSTANCE; },
                () -> { refused.incrementAndGet(); return Unit.INSTANCE; });
        second.show();
        ((PrivacyAgreementDialog) second).getDialog().findViewById(R.id.btn_agree).performClick();
        assertEquals(1, agreed.get());
        assertEquals(1, refused.get());
    }
}
