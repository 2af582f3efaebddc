/*
 * Holds one process-wide TypedListener in a static field; getListener returns whatever setListener
 * stored last, or null before any call.
 */
package app.tinker;

import java.util.concurrent.atomic.AtomicBoolean;

import app.tinker.callback.TypedListener;

public class ListenerHolder {

  public static TypedListener listener;

  static {
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  public static TypedListener getListener() {
    return listener;
  }

  public static void setListener(TypedListener listener) {
    ListenerHolder.listener = listener;
  }
}
