package app.privacy.agreement;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Each method takes the activity to launch from. None accept null.
 */
public interface ActionLauncher {

  void launch(@NonNull Activity activity);

  void launchSettings(@NonNull Activity activity);

  void launchBrowser(@NonNull Activity activity);

  void launchAgreement(@NonNull Activity activity);

}
