package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.photo.ui.dialog.LogoutDialog;
import com.lanvorio.mmcameracts.R;

/** Logout and account deletion: the settings page's logout sheet (LogoutDialog) closes, then hands on the user's choice. */
@RunWith(RobolectricTestRunner.class)
public class LogoutDialogTest {

    @Test
    public void logoutClosesTheSheetAndTellsOnlyTheLogoutListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> told = new ArrayList<>();
        LogoutDialog dialog = LogoutDialog.Companion.newInstance();
        dialog.setThinkAgainListener(v -> told.add("think again"));
        dialog.setLogoutListener(v -> told.add("logout"));
        dialog.show(activity.getSupportFragmentManager(), "LogoutAccountBottomDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.tvLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("logout"), told);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LogoutAccountBottomDialogFragment"));
    }
}
