/*
 * Singleton Function1 given to the frame-list request as its response handler. It rejects a null
 * argument and forwards the response to FrameManager.parseFrameData, which ignores anything that
 * is not a JSONObject.
 */
package app.studio.core.module.frame.data.cache;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FrameListResponseHandler extends Lambda implements Function1 {
   public static final FrameListResponseHandler INSTANCE = new FrameListResponseHandler();

   @Override
   public Object invoke(Object obj) {
      handle(obj);
      return Unit.INSTANCE;
   }

   public final void handle(Object obj) {
      Intrinsics.checkNotNullParameter(obj, "it");
      FrameManager.INSTANCE.parseFrameData(obj);
   }

   public FrameListResponseHandler() {
      super(1);
   }
}
