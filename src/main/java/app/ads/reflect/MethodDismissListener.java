package app.ads.reflect;

import java.lang.reflect.Method;

/**
 * Receives a dismissal callback carrying a reflected method.
 */
public interface MethodDismissListener {
  void onAdDismissed(Method item);
}
