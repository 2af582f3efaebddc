/*
 * Gives the whole process a single one-shot gate: a static flag guarded by a static lock lets
 * exactly one perform call run its action, and every later call, from any thread, returns without
 * running it.
 */
package app.attribution;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionGate {
    public static final ActionGate INSTANCE = new ActionGate();
    public static final AtomicBoolean triggered = new AtomicBoolean(false);
    public static final ReentrantLock lock = new ReentrantLock();

    // Runs the action only for the first call; later calls are ignored.
    public final void perform(UserAttributionManager.UserAttributionType attribution, Function1<? super UserAttributionManager.UserAttributionType, Unit> action) {
        Intrinsics.checkNotNullParameter(attribution, "attribution");
        Intrinsics.checkNotNullParameter(action, "action");
        // The flag is checked and set under the lock, so two concurrent callers cannot both pass.
        // It is set before the action runs, so an action that throws is not retried. The action
        // runs after unlock, so it never blocks other callers.
        Lock lock2 = lock;
        lock2.lock();
        try {
            if (triggered.get()) {
                return;
            }
            triggered.compareAndSet(false, true);
        } finally {
            lock2.unlock();
        }
        action.invoke(attribution);
    }
}
