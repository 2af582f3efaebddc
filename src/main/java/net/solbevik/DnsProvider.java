/*
 * Lets an implementation be installed as the process-wide DnsProvider through Registry.INSTANCE,
 * which stores it in ServiceRegistry's services under the key DnsProvider.class.
 */
package net.solbevik;

import java.util.concurrent.locks.Lock;

import kotlin.jvm.internal.Intrinsics;

import app.privacy.agreement.ServiceRegistry;

public interface DnsProvider {

    public static final Registry INSTANCE = Registry.INSTANCE;

    public static final class Registry {
        public static final Registry INSTANCE = new Registry();

        public final void register(DnsProvider impl) {
            Intrinsics.checkNotNull(impl, "impl");
            // checkNotNull rejects a null impl before the lock is taken, and the finally block
            // releases the lock even if put throws.
            final Lock lock = ServiceRegistry.INSTANCE.getServiceLock();
            lock.lock();
            try {
                ServiceRegistry.INSTANCE.getServices().put(DnsProvider.class, impl);
            } finally {
                lock.unlock();
            }
        }
    }
}
