/*
 * Runs tap-to-focus on the preview. After start(), each tap moves the ring on the FocusLayer,
 * reports the point to the Listener, asks it to auto focus, and queues resetRunnable on a Handler
 * bound to the given looper. stop and release cancel any queued reset. release also clears active
 * and the stored camera references.
 */
package app.camera.core.base.device;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import app.camera.core.base.ui.view.FocusLayer;
import app.camera.hardware.CameraDeviceManager;
import app.data.db.model.AspectMatcher;

/**
 * Runs touch focus: a tap shows the ring, sets the focus area through the listener and starts
 * auto focus; after RESET_DELAY the areas go back to continuous focus.
 */
public class FocusManager {
    public static final long RESET_DELAY = 3000L;

    public interface Listener {
        void autoFocus();

        void resetFocus();

        void onFocusTouch(int x, int y);

        void onCaptureStarted();
    }

    public final Handler handler;
    public final FocusLayer layer;
    public final Listener listener;
    public final boolean mirror;
    public boolean active;
    public boolean started;
    public Camera.Parameters parameters;
    public CameraDeviceManager.Camera2Controller device;
    public AspectMatcher aspectRatio;
    /**
     * Runs on the handler's looper: hides the ring by setting it back to idle, then lets the
     * listener restore its focus mode.
     */
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            layer.setState(FocusLayer.STATE_IDLE);
            listener.resetFocus();
        }
    };

    public FocusManager(Looper looper, FocusLayer layer, Listener listener, boolean mirror) {
        this.handler = new Handler(looper);
        this.layer = layer;
        this.listener = listener;
        this.mirror = mirror;
    }

    public void setup(Camera.Parameters parameters, CameraDeviceManager.Camera2Controller device) {
        this.parameters = parameters;
        this.device = device;
    }

    /**
     * Drops a queued reset without changing started or active.
     */
    public void prepare() {
        handler.removeCallbacks(resetRunnable);
    }

    public void start() {
        started = true;
        active = true;
    }

    /**
     * Keeps active as it is, so a later start() resumes taps straight away.
     */
    public void stop() {
        started = false;
        handler.removeCallbacks(resetRunnable);
    }

    public void release() {
        stop();
        active = false;
        device = null;
        parameters = null;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAspectRatio(AspectMatcher aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void onTouch(int x, int y) {
        // Taps are ignored until start() has run and while setActive(false) holds.
        if (!started || !active) {
            return;
        }
        // Cancelling first makes the delay run from the latest tap: taps at 0 ms and 2000 ms give
        // one reset at 5000 ms, not one at 3000 ms.
        handler.removeCallbacks(resetRunnable);
        if (layer != null) {
            layer.showFocus(x, y);
        }
        listener.onFocusTouch(x, y);
        listener.autoFocus();
        handler.postDelayed(resetRunnable, RESET_DELAY);
    }
}
