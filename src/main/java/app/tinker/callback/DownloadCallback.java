/*
 * Single-method callback that receives a File through onPatchReady.
 */
package app.tinker.callback;

import java.io.File;

public interface DownloadCallback {

  void onPatchReady(File file);
}
