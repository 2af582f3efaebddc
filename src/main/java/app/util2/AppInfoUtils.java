package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.cache4.model.AppInfo;

public class AppInfoUtils {
  /**
   * Order of preference is the custom label, then the OS label, then the raw package name, so a
   * non-null result comes back even for an uninstalled package.
   */
  public static CharSequence getAppLabel(Context context, String packageName, AppInfo info) {
    // Prefer the custom label
    if (!TextUtils.isEmpty(info.customLabel)) return info.customLabel;

    // Nothing provided, fallback to OS
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
      return pm.getApplicationLabel(appInfo);
    } catch (Exception e) {
      // Any lookup failure, such as an uninstalled package, falls back to the package name itself.
      return packageName;
    }
  }

  /**
   * Returns null when the package cannot be resolved; callers must handle a missing icon.
   */
  @Nullable
  public static Drawable getAppIcon(Context context, String packageName) {
    try {
      PackageManager pm = context.getPackageManager();
      return pm.getApplicationIcon(packageName);
    } catch (Exception e) {
      return null;
    }
  }
}
