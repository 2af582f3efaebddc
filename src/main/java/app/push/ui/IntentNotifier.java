package app.push.ui;

import android.os.Bundle;

import app.callback.EventBus;
import app.stats.bridge.EventReportKt;

/**
 * Receives the events that the push code posts and hands them to the app's statistics.
 */
public class IntentNotifier implements EventBus.Listener {
    @Override
    public void onEvent(int code, Bundle data) {
        EventReportKt.dispatchBundle(code, data);
    }
}
