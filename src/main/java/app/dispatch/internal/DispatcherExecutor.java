/*
 * Adapts a CoroutineDispatcher to Executor by dispatching each Runnable with an empty coroutine
 * context. The dispatcher field must be set before execute or toString is called.
 */
package app.dispatch.internal;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherExecutor implements Executor {

    public CoroutineDispatcher dispatcher;

    @Override
    public void execute(Runnable command) {
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, command);
    }

    @Override
    public String toString() {
        return dispatcher.toString();
    }
}
