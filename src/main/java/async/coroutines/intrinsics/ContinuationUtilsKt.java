/*
 * Starts coroutines through a dispatched, cancellable resume with Unit. If creation or dispatch
 * throws, the failure is delivered to a completion continuation and then rethrown. rethrow throws
 * any Throwable without declaring it.
 */
package async.coroutines.intrinsics;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class ContinuationUtilsKt {

   // Resumes the continuation with the failure, then rethrows it.
   public static final void resumeCancellableWithException(Continuation<?> continuation, Throwable exception) {
      try {
         Result.Companion companion = Result.Companion;
         Object failure = ResultKt.createFailure(exception);
         continuation.resumeWith(failure);
         // This throw is caught just below and passed through rethrow, so the caller receives the
         // original exception even when it is checked.
         throw exception;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public static final void resumeWithException(Continuation continuation, Throwable exception) {
      resumeCancellableWithException(continuation, exception);
      // Never reached, because the call above always throws.
      throw null;
   }

   public static final <R, T> void startCoroutineCancellable(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> fatalCompletion, Function1<? super Throwable, Unit> onCancellation) {
      try {
         // Creates the coroutine from block and receiver so that it completes into
         // fatalCompletion, then wraps it with the context's interceptor.
         Continuation cont = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, fatalCompletion));
         Result.Companion companion = Result.Companion;
         Unit unit = Unit.INSTANCE;
         // Resuming with Unit starts the body, and onCancellation is handed on to the dispatched
         // resume.
         DispatchedContinuationKt.resumeCancellableWith(cont, unit, onCancellation);
         return;
      } catch (Throwable e) {
         // Any failure during creation or dispatch resumes fatalCompletion with that failure,
         // which is then rethrown.
         resumeWithException(fatalCompletion, e);
         throw null;
      }
   }

   public static void startCoroutineCancellable$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
      // Mask bit 4 means the caller omitted onCancellation, so null is used.
      if ((mask & 4) != 0) {
         onCancellation = null;
      }

      startCoroutineCancellable(block, receiver, completion, onCancellation);
   }

   public static final void startCoroutineUnit(Continuation<? super Unit> continuation, Continuation<?> fatalCompletion) {
      try {
         // Unlike startCoroutineCancellable, this takes an already created continuation and passes
         // no cancellation handler.
         Continuation cont = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
         Result.Companion companion = Result.Companion;
         Unit unit = Unit.INSTANCE;
         DispatchedContinuationKt.resumeCancellableWith(cont, unit, null);
         return;
      } catch (Throwable e) {
         resumeWithException(fatalCompletion, e);
         throw null;
      }
   }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erasure makes the cast unchecked, so checked exceptions escape without a throws clause;
      // the RuntimeException return type lets callers write "throw rethrow(...)".
      throw (T) thrown;
   }
}
