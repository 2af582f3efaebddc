package app.scope;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.CoroutineContext;

public final class ContextScope implements CoroutineScope {

   public final CoroutineContext context;

   public ContextScope(CoroutineContext context) {
      this.context = context;
   }

   @Override
   public CoroutineContext getCoroutineContext() {
      return this.context;
   }

   @Override
   public String toString() {
      return "CoroutineScope(coroutineContext=" + this.getCoroutineContext() + ')';
   }
}
