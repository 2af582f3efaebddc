/*
 * A no-argument function object whose shared INSTANCE returns a new LinearLayout.LayoutParams on
 * each invoke, sized to wrap its content both ways.
 */
package app.lazyload.fragment.overlay;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WrapContentParams extends Lambda<LinearLayout.LayoutParams>
        implements Function0<LinearLayout.LayoutParams> {
   public static final WrapContentParams INSTANCE = new WrapContentParams();

   public WrapContentParams() {
      // Arity 0 matches the no-argument invoke of Function0.
      super(0);
   }

   @Override
   public final LinearLayout.LayoutParams invoke() {
      return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
   }
}
