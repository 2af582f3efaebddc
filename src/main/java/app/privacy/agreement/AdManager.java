/*
 * Declares a source of support actions of type T built from a context, with a holder that stores
 * one implementation in ServiceRegistry under the AdManager key.
 */
package app.privacy.agreement;

import android.content.Context;

import java.util.concurrent.locks.Lock;

import kotlin.jvm.internal.Intrinsics;

public interface AdManager<T> {

  final class ServiceProviderHolder {

    public static final ServiceProviderHolder INSTANCE = new ServiceProviderHolder();

    public final void register(AdManager<?> impl) {
      Intrinsics.checkNotNullParameter(impl, "impl");
      Lock lock = ServiceRegistry.INSTANCE.getServiceLock();
      lock.lock();
      try {
        // A later registration replaces the earlier one for this key.
        ServiceRegistry.INSTANCE.getServices().put(AdManager.class, impl);
      } finally {
        lock.unlock();
      }
    }
  }

  ServiceProviderHolder holder = ServiceProviderHolder.INSTANCE;


  T getSupportActions(Context context);

}
