package app.reward.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.camera.CameraPrefs;
import app.camera.StorageVolumes;

/**
 * Clears the stored base URI and rebuilds the storage volume list whenever this receiver fires.
 */
public class StorageVolumeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CameraPrefs.getInstance().setBaseUri(null);
        StorageVolumes.refresh(context);
    }
}
