/*
 * Combines device info and support actions in one interface; its holder stores and fetches the
 * implementation through ServiceRegistry's generic register and get under the PageLinks key.
 */
package app.privacy.agreement;

import kotlin.jvm.internal.Intrinsics;

public interface PageLinks extends DeviceInfoProvider, AdManager<ActionLauncher> {

  final class AppServiceHolder {

    public static final AppServiceHolder INSTANCE = new AppServiceHolder();

    public final void register(PageLinks impl) {
      Intrinsics.checkNotNullParameter(impl, "impl");
      ServiceRegistry.INSTANCE.register(PageLinks.class, impl);
    }

    public final PageLinks get() {
      return ServiceRegistry.INSTANCE.get(PageLinks.class);
    }
  }

  AppServiceHolder holder = AppServiceHolder.INSTANCE;

}
