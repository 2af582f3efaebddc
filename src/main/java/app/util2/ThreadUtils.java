package app.util2;

import android.os.Handler;
import android.os.HandlerThread;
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

  public static Handler background;

  /**
   * Runs the callable on one background thread that has a looper, so what it runs may also show a
   * toast; its exceptions are swallowed.
   */
  public static synchronized void runInBackground(final Callable fn) {
    if (background == null || !background.getLooper().getThread().isAlive()) {
      HandlerThread thread = new HandlerThread("background");
      thread.start();
      background = new Handler(thread.getLooper());
    }
    background.post(new Runnable() {
      @Override
      public void run() {
        try {
          fn.call();
        } catch (Exception e) {
          // ignore
        }
      }
    });
  }
}
