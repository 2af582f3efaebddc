/*
 * Tracks tap-to-focus state for a camera preview, driving a focus overlay layer and reporting to a
 * Callback. Taps count only after setAspectRatio sets started and while not paused: a tap that
 * hits the layer reports its point and moves state to 1. reset, clearFocus and onFocusEnded return
 * state to 0. A FocusHandler on the given Looper calls reset on message 0, and setState, reset and
 * clearFocus cancel any pending one. onParameters decides focusSupported.
 */
package app.camera.base.core.preview;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import app.camera.base.core.feature.FocusFlags;
import app.camera.core.base.ui.view.FocusLayer;
import app.camera.base.core.preview.core.CameraCapabilities;
import app.data.db.model.AspectMatcher;

public class FocusController {
    public final Handler handler;
    public final FocusLayer layer;
    public Callback callback;
    public boolean started;
    public boolean paused;
    public boolean continuous;
    /**
     * Only 0 and 1 are written here, but onTap also treats 3 and 4 as active states.
     */
    public int state = 0;
    public boolean focusSupported = false;

    public interface Callback {
        void onFocusTouch(int i, int i2);
        void resetFocus();
        void onCaptureStarted();
        void autoFocus();
    }

    public FocusController(Looper looper, FocusLayer focusLayer, Callback callback, boolean z) {
        this.handler = new FocusHandler(this, looper);
        this.layer = focusLayer;
        this.callback = callback;
        this.paused = false;
        this.continuous = z;
    }

    public static void resetFocus(FocusController controller) {
        controller.reset();
    }

    /**
     * Removing pending message 0 after storing the state keeps a queued reset from undoing the new
     * state.
     */
    public final void setState(int state) {
        this.callback.autoFocus();
        this.state = state;
        this.handler.removeMessages(0);
    }

    public final void requestFocus() {
        setState(1);
    }

    public final void reset() {
        this.callback.resetFocus();
        notifyComplete();
        this.layer.release();
        this.state = 0;
        this.handler.removeMessages(0);
    }

    public void onFocusEnded() {
        this.state = 0;
        // The static FocusFlags switch can silence the completion callback.
        if (!FocusFlags.suppressComplete) {
            notifyComplete();
        }
    }

    public void setAspectRatio(AspectMatcher aspectMatcher) {
        this.layer.setAspectRatio(aspectMatcher);
        this.started = true;
        this.paused = false;
    }

    public void clearFocus() {
        this.state = 0;
        this.layer.clearFocus();
        this.layer.release();
        this.handler.removeMessages(0);
    }

    public void onTap(int x, int y) {
        if (!this.started) return;
        if (this.paused) return;
        // A tap during an active state first resets, which also fires resetFocus and
        // onCaptureStarted, before the new request.
        if (this.state == 1 || this.state == 3 || this.state == 4) {
            reset();
        }
        if (this.layer.hitTest(x, y)) {
            // Locking needs both focus support and the continuous flag passed to the constructor.
            if (this.focusSupported && this.continuous) {
                this.layer.lockFocus();
            }
            this.callback.onFocusTouch(x, y);
            requestFocus();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        this.layer.clearFocus();
    }

    public void onParameters(Camera.Parameters params, CameraCapabilities.Info info) {
        // With no parameters, the capability info decides. Nothing here sets the flag back to
        // false; only disable does.
        if (params == null) {
            if (info.supportsAutoFocus()) {
                this.focusSupported = true;
            }
        } else if (params.getSupportedFocusModes().contains("auto")) {
            this.focusSupported = true;
        }
    }

    public void notifyComplete() {
        // Before setAspectRatio has run, completion is dropped.
        if (!this.started) return;
        this.callback.onCaptureStarted();
    }

    public void disable() {
        this.focusSupported = false;
        setPaused(false);
        clearFocus();
    }

    // Message 0 resets the focus state of the controller, if it is still alive.
    public static class FocusHandler extends Handler {
        /**
         * A weak reference lets queued messages outlive the controller without keeping it
         * reachable.
         */
        public final WeakReference<FocusController> ref;

        public FocusHandler(FocusController controller, Looper looper) {
            super(looper);
            this.ref = new WeakReference<>(controller);
        }

        @Override 
        public void handleMessage(Message message) {
            FocusController ctrl = this.ref.get();
            if (ctrl == null) return;
            if (message.what == 0) {
                FocusController.resetFocus(ctrl);
            }
        }
    }
}
