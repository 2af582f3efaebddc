/*
 * Receives the result of extracting a downloaded frame archive into outputDir; the listener must
 * be non-null. Both outcomes first remove the frame from FrameManager's in-progress set so it can
 * be downloaded again. A failure is reported as a cancel, and success passes config.json and the
 * "frame" folder inside outputDir to the listener.
 */
package app.studio.core.module.frame.data.cache;

import com.hzy.lib7z.IExtractCallback;

import java.io.File;

import app.frame.cache.FrameDownloadListener;
import app.frame.cache.PhotoFrame;

public final class FrameExtractCallback implements IExtractCallback {
   public final FrameDownloadListener listener;
   public final String outputDir;

   public FrameExtractCallback(FrameDownloadListener listener, String outputDir) {
      this.listener = listener;
      this.outputDir = outputDir;
   }

   @Override
   public void onError(int code, String message) {
      PhotoFrame frame = listener.getFrame();
      if (frame != null) {
         FrameManager.getDownloadingFrames().remove(frame.getFrameId());
      }
      listener.onCancel();
   }

   @Override
   public void onSucceed() {
      PhotoFrame frame = listener.getFrame();
      if (frame != null) {
         FrameManager.getDownloadingFrames().remove(frame.getFrameId());
      }
      listener.extract(new File(outputDir, "config.json"), new File(outputDir, "frame"));
   }
}
