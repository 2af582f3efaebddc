/*
 * Declares four screens an implementation opens from a given activity: photo editor, privacy
 * policy, settings and rating.
 */
package app.privacy.agreement;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ActionLauncher {

  void openPhotoEditor(@NonNull Activity activity);

  void openPrivacyPolicy(@NonNull Activity activity);

  void openSettings(@NonNull Activity activity);

  void openRateUs(@NonNull Activity activity);

}
