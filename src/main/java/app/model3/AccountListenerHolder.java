package app.model3;

import android.content.Context;
import android.widget.TextView;

/**
 * Holds one process-wide listener in a static field; setting a new one replaces the old, and the
 * context argument is not stored.
 */
public class AccountListenerHolder {
  public static ModeListener listener;

  public static void setListener(Context context, ModeListener listener) {
    AccountListenerHolder.listener = listener;
  }

  public static ModeListener getListener() {
    return listener;
  }

  public interface ModeListener {
    void setMode(int mode);
    void apply(Context context, TextView textView);
  }
}
