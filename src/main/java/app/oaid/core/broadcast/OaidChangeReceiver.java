package app.oaid.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.oaid.DeviceIdManager;

/** Told that the device's advertising-id setting changed: the id is read again through the registered provider. */
public class OaidChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceIdManager manager = DeviceIdManager.getInstance();
        if (manager.provider != null) {
            DeviceIdManager.updateOaid(manager.provider.getOaidValue());
        }
    }
}
