package app.photo.notify.rule;

import app.wallpaper.guide.NetworkMonitor;

/**
 * The notifier's network side: each connection change of NetworkMonitor sets the controller's
 * state (none -1, mobile 1, Wi-Fi 2) and runs the rule step that the change calls for.
 */
public abstract class BaseNewPhotoNotifier extends NewPhotoNotifier implements NetworkMonitor.NetworkStateListener {

    public abstract void reset();

    public abstract void onIdle();

    public abstract void onDisconnected();

    public abstract void onConnected();

    @Override
    public void hide() {
        reset();
    }

    @Override
    public void onNoNetwork() {
        reset();
    }

    @Override
    public void onMobileConnected() {
        onIdle();
        onConnected();
    }

    @Override
    public void onWifiConnected() {
        onDisconnected();
    }
}
