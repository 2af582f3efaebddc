/*
 * Zero-argument function returning a LayoutInflater for the stored context on each call; wrapped
 * in a lazy value, it is evaluated once.
 */
package app.lazyload.fragment.overlay;

import android.content.Context;
import android.view.LayoutInflater;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InflaterProvider extends Lambda<LayoutInflater> implements Function0<LayoutInflater> {
   public final Context context;

   public InflaterProvider(Context context) {
      super(0);
      this.context = context;
   }

   @Override
   public final LayoutInflater invoke() {
      return LayoutInflater.from(this.context);
   }
}
