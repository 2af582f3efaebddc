/*
 * Holds an integer event code and a Bundle that the constructor fills with the device brand under
 * a decoded key. send calls the onCustomEvent hook for two codes and then passes the code and
 * bundle to EventDispatcher.
 */
package ads.logging.internal;

import android.os.Build;
import android.os.Bundle;

import java.io.Serializable;

import app.camera.core.StringDecoder;

public class ActionEvent implements Serializable {

    public int eventCode;

    public Bundle bundle;

    public ActionEvent(int eventCode) {
        this.eventCode = eventCode;
        // No initializer sets the field, so this check always creates a fresh Bundle for each
        // event.
        if(bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(StringDecoder.decode("DAVdMAE+B1g7GAcLWiEYEw9mJg=="), android.os.Build.BRAND);
    }

    public void onCustomEvent() {
    }

    public void send() {
        // These two event codes get extra handling before dispatch
        if(eventCode == 84029557 || eventCode == 84029813) {
            onCustomEvent();
        }
        dispatch();
    }

    public void dispatch() {
        EventDispatcher.dispatch(eventCode, bundle);
    }

    public void clearBundle() {
        // Any dispatch after this passes a null bundle to the listener.
        bundle = null;
    }
}
