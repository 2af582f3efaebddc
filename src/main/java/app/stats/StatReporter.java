/*
 * Sends an analytics event with an action and an optional result code and text, but only when
 * PercentageBucket accepts the app context with a value of 1.
 */
package app.stats;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.common.util.AppInfoFacade;
import app.device.util.PercentageBucket;

public class StatReporter {

  public static void report(@NonNull String action, String result) {
    report(action, result, null);
  }

  public static void report(@NonNull String action, String result, String text) {
    // Calls outside the accepted bucket return here and send nothing.
    if (PercentageBucket.isInPercentage(AppInfoFacade.getContext(), 1) == false) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("action_s", action);
    // An empty or null result or text leaves its key out of the bundle instead of storing an empty
    // value.
    if (!TextUtils.isEmpty(result)) {
      bundle.putString("result_code_s", result);
    }
    if (!TextUtils.isEmpty(text)) {
      bundle.putString("text_s", text);
    }

    // Any Exception thrown by reportEvent is caught, so report never passes it on to callers.
    try {
      AppInfoFacade.reportEvent("PH", 67247477, bundle);
    } catch (Exception e) {
    }
  }
}
