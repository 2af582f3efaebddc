/*
 * Keeps one process-wide map from an interface class to its implementation, guarded by a single
 * ReentrantLock. register stores an implementation and replaces any earlier one for the same
 * class; get returns it or throws ServiceNotRegisteredException. The holders in this package reach
 * the map and lock through the getters and take the lock themselves.
 */
package app.privacy.agreement;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRegistry {

  public static final ServiceRegistry INSTANCE = new ServiceRegistry();

  public static final Map<Class<?>, Object> services = new LinkedHashMap<>();

  public static final ReentrantLock serviceLock = new ReentrantLock();

  public final Map<Class<?>, Object> getServices() {
    return services;
  }

  public final ReentrantLock getServiceLock() {
    return serviceLock;
  }

  public final <T> void register(Class<? extends T> io, T impl) {
    Intrinsics.checkNotNullParameter(io, "interface");
    // A null implementation is ignored, leaving any existing entry in place.
    if (impl == null) {
      return;
    }
    Lock lock = serviceLock;
    lock.lock();
    try {
      INSTANCE.getServices().put(io, impl);
    } finally {
      lock.unlock();
    }
  }

  @SuppressWarnings("unchecked")
  public final <T> T get(Class<? extends T> io) {
    Intrinsics.checkNotNullParameter(io, "interface");
    Lock lock = serviceLock;
    lock.lock();
    try {
      Object obj = INSTANCE.getServices().get(io);
      if (obj == null) {
        String name = io.getName();
        Intrinsics.checkNotNullExpressionValue(name, "`interface`.name");
        throw new ServiceNotRegisteredException(name);
      }
      return ((T) obj);
    } finally {
      lock.unlock();
    }
  }

  public static final class ServiceNotRegisteredException extends RuntimeException {

    public ServiceNotRegisteredException(String service) {
      // The message is the class name followed by " was NOT registered yet!".
      super(Intrinsics.stringPlus(service, " was NOT registered yet!"));
      Intrinsics.checkNotNullParameter(service, "service");
    }
  }
}
