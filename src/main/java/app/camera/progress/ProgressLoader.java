package app.camera.progress;

import android.content.Context;

import bolts.Task;

import app.model3.VipManager;
import app.camera.core.StringDecoder;

public final class ProgressLoader {
  public static final ProgressLoader INSTANCE;

  static {
    StringDecoder.decode("");
    INSTANCE = new ProgressLoader();
  }

  public static final String loadBlocking(Context context) {
    VipManager.INSTANCE.refreshConfig(context);
    return null;
  }

  public final void load(Context context) {
    Task.callInBackground(() -> loadBlocking(context));
  }
}
