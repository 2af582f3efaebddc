/*
 * A shared Kotlin no-argument function that does nothing and returns Unit, for places that need a
 * retry callback.
 */
package app.data.db.cache.holder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// No-op retry action.
public final class NoOpRetryAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpRetryAction INSTANCE = new NoOpRetryAction();

    @Override
    public Unit invoke() {
        invokeVoid();
        return Unit.INSTANCE;
    }

    public NoOpRetryAction() {
        // Arity 0 matches Function0.
        super(0);
    }

    public final void invokeVoid() {
    }
}
