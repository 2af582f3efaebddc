/*
 * Sends an unhandled coroutine exception to every CoroutineExceptionHandler that ServiceLoader
 * finds, and then to the current thread's uncaught-exception handler.
 */
package app.dispatch.internal;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import kotlin.sequences.SequencesKt;

public final class GlobalExceptionHandlersKt {
    /**
     * Built once, at class initialization, using the handler interface's class loader. Handlers
     * registered later are not seen.
     */
    public static final List<CoroutineExceptionHandler> handlers = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator()));

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        Iterator iterator = handlers.iterator();
        while (iterator.hasNext()) {
            CoroutineExceptionHandler coroutineExceptionHandler = (CoroutineExceptionHandler) iterator.next();
            try {
                coroutineExceptionHandler.handleException(context, exception);
            } catch (Throwable th) {
                Thread currentThread = Thread.currentThread();
                // A handler that throws does not stop the loop. Its failure is combined with the
                // original exception, reported to the thread's handler, and the next handler then
                // runs.
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, CoroutineExceptionHandlerKt.handlerException(exception, th));
            }
        }

        // This runs whether or not the handlers succeed, so the thread's handler always receives
        // the original exception last.
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }
}
