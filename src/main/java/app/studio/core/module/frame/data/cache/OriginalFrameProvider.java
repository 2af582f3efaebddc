/*
 * Lazy source of the built-in "Original" frame, which FrameManager puts first, under a category of
 * the same name, whenever it parses a list.
 */
package app.studio.core.module.frame.data.cache;

import app.frame.cache.PhotoFrame;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OriginalFrameProvider extends Lambda<PhotoFrame> implements Function0<PhotoFrame> {
   public static final OriginalFrameProvider INSTANCE = new OriginalFrameProvider();

   public OriginalFrameProvider() {
      super(0);
   }

   @Override
   public final PhotoFrame invoke() {
      return new PhotoFrame(1500000, "Original", 1500000, "Original");
   }
}
