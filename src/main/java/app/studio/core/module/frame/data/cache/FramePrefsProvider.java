/*
 * Supplies the private SharedPreferences file that FrameManager opens lazily through prefsLazy to
 * store the frame list's save time.
 */
package app.studio.core.module.frame.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.AppInfoFacade;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FramePrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
   public static final FramePrefsProvider INSTANCE = new FramePrefsProvider();

   public FramePrefsProvider() {
      // Arity 0 matches Function0, which takes no arguments.
      super(0);
   }

   @Override
   public final SharedPreferences invoke() {
      return AppInfoFacade.getContext().getSharedPreferences("frame_share_pref", Context.MODE_PRIVATE);
   }
}
