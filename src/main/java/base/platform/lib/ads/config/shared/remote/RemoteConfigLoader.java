package base.platform.lib.ads.config.shared.remote;

import app.cache6.SyncTrigger;
import app.cloud.broadcast.CloudManager;

/** Fetches the remote settings files from the config server now. */
public final class RemoteConfigLoader {
    public static void fetch() {
        CloudManager.trigger(SyncTrigger.MANUAL_SYNC);
    }
}
