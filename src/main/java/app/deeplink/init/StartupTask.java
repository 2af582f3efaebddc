package app.deeplink.init;

import android.content.Context;
import android.widget.TextView;

import app.lib.core.util.camera.StyleItem;
import app.camera.core.ui.linktext.PrivacyLinks;
import app.main.core.service.ServiceRegistry;
import app.main.core.service.ServiceRegistry.PageCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Performs startup tasks like setting up page callbacks.
 */
public final class StartupTask {

  /**
   * Singleton instance.
   */
  public static final StartupTask INSTANCE = new StartupTask();

  /**
   * Starts the startup tasks, registering a custom PageCallback with the ServiceRegistry.
   *
   * @param context The application context.
   */
  public final void start(Context context) {
    // Registers callbacks only; calling start again registers a new callback instance.
    Intrinsics.checkNotNullParameter(context, "context");

    ServiceRegistry.register(context, new PageCallback() {
      @Override
      public void onPageSelected(int position) {
        // Any page selection, whatever its position, enables the style item.
        StyleItem.INSTANCE.setEnabled(true);
      }

      @Override
      public void setupLinkText(Context context, TextView textView) {
        PrivacyLinks.setPrivacyLink(context, textView);
      }
    });
  }
}
