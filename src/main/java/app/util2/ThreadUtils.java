package app.util2;

import android.os.Looper;

import bolts.Task;

import java.util.concurrent.Callable;

public class ThreadUtils {
  public static boolean isMainThread() {
    return Looper.getMainLooper() == Looper.myLooper();
  }

  /**
   * On the main thread the callable runs at once and its exceptions are swallowed; otherwise it is
   * queued to the UI executor and this returns before it runs.
   */
  public static void runOnMainThread(Callable fn) {
    if (isMainThread()) {
      // fast path
      try {
        fn.call();
      } catch (Exception e) {
        // ignore
      }
    } else {
      Task.call(fn, Task.UI_THREAD_EXECUTOR);
    }
  }
}
