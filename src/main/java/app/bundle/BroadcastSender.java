package app.bundle;

import android.os.Bundle;

import app.common.util.AppInfoFacade;

/** Sends the crash handler's own events to the app's event sink. */
final class BroadcastSender {

    private BroadcastSender() {
    }

    static void send(int eventId, Bundle params) {
        AppInfoFacade.sendEvent("crash", eventId, params);
    }
}
