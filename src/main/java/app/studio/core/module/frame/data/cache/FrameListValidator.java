/*
 * Singleton Function1 given to the frame-list request alongside the handler. It casts its argument
 * to JSONObject and only checks that it is non-null, so any non-null JSON object is accepted.
 */
package app.studio.core.module.frame.data.cache;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FrameListValidator extends Lambda implements Function1 {
   public static final FrameListValidator INSTANCE = new FrameListValidator();

   @Override
   public Object invoke(Object obj) {
      accept((JSONObject) obj);
      return Unit.INSTANCE;
   }

   public FrameListValidator() {
      super(1);
   }

   public final void accept(JSONObject jsonObject) {
      Intrinsics.checkNotNullParameter(jsonObject, "it");
   }
}
