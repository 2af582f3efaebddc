/*
 * Relays download events for one frame to an optional listener and keeps FrameManager's shared
 * in-progress set consistent. Progress is clamped before it is forwarded, and a failure clears the
 * frame's mark. A finished download is reported at 100 percent and, when a listener exists, handed
 * to FrameManager.extractFrame; without a listener the mark is cleared at once. Every listener
 * call is guarded, so a null listener only drops events.
 */
package app.studio.core.module.frame.data.cache;

import app.cache.listener.DownloadCallback;
import app.frame.cache.FrameDownloadListener;
import app.frame.cache.PhotoFrame;
import com.liulishuo.filedownloader.BaseDownloadTask;

import kotlin.jvm.internal.Intrinsics;

public final class FrameDownloadCallback implements DownloadCallback {
   /**
    * May be null; each callback checks it before use.
    */
   public final FrameDownloadListener listener;
   /**
    * The frame passed to FrameManager.downloadFrame; it is used to clear the mark when there is no
    * listener.
    */
   public final PhotoFrame frame;

   public FrameDownloadCallback(FrameDownloadListener listener, PhotoFrame frame) {
      this.listener = listener;
      this.frame = frame;
   }

   // Clamps the reported progress to 0..100
   @Override
   public void onProgress(int progress) {
      if (progress < 0) {
         if (listener != null) {
            listener.onProgress(0);
         }
      } else if (progress > 100) {
         if (listener != null) {
            listener.onProgress(100);
         }
      } else {
         if (listener != null) {
            listener.onProgress(progress);
         }
      }
   }

   @Override
   public void onStarted(BaseDownloadTask task) {
      Intrinsics.checkNotNullParameter(task, "task");
      if (listener != null) {
         listener.onStarted(task);
      }
   }

   @Override
   public void onError(BaseDownloadTask task) {
      Intrinsics.checkNotNullParameter(task, "task");
      // The in-progress mark is cleared through the listener's frame, or without a listener
      // through the frame this download was started for.
      PhotoFrame frame = listener == null ? this.frame : listener.getFrame();
      if (frame != null) {
         FrameManager.getDownloadingFrames().remove(frame.getFrameId());
      }
      if (listener != null) {
         listener.onError(task);
      }
   }

   @Override
   public void onCompleted(BaseDownloadTask task) {
      Intrinsics.checkNotNullParameter(task, "task");
      // Read before the listener runs; with a listener it becomes the archive path passed to
      // extraction.
      String targetFilePath = task.getTargetFilePath();
      if (listener != null) {
         listener.onProgress(100);
      }
      if (listener != null) {
         listener.onCompleted(task);
      }
      if (listener != null) {
         Intrinsics.checkNotNullExpressionValue(targetFilePath, "filePath");
         // Passing true overwrites files left by an earlier extraction of the same archive.
         FrameManager.INSTANCE.extractFrame(targetFilePath, listener, true);
      } else {
         // Nothing is extracted without a listener, so the mark is cleared here.
         FrameManager.getDownloadingFrames().remove(frame.getFrameId());
      }
   }
}
