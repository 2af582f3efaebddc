/*
 * Opens the system's app-details settings screen for this app's package and finishes at once, so
 * nothing of this activity is shown. openSettingsPage is static, so any Activity can open the same
 * screen.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

/** Hands over to the system's settings page of this app (permissions), then closes. */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openSettingsPage(this);
        finish();
    }

    public static void openSettingsPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
