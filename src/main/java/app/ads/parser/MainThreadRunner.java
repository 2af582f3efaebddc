package app.ads.parser;

import app.cache.util.MainExecutor;

public class MainThreadRunner {

  public static void runOnMain(Runnable runnable) {
    MainExecutor.getInstance().executeOnMainThread(runnable);
  }

  public static void postToMain(Runnable runnable) {
    MainExecutor.getInstance().postToMainThread(runnable);
  }
}
