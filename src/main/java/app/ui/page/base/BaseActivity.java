/*
 * Base activity that ties overlay managers to the activity lifecycle and tracks frame timing.
 * Managers added through addLoader get this activity as listener; when the activity stops while
 * finishing, they are detached, released and forgotten, and the loading overlay is hidden. onHide
 * hides and onCancel shows the LoadingOverlay for this activity. doFrame re-posts itself, so once
 * started it runs every frame.
 */
package app.ui.page.base;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Choreographer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;

import app.ui.page.lazyload.overlay.LoadingOverlay;
import app.lazyload.fragment.overlay.OverlayListener;
import app.lazyload.fragment.overlay.OverlayManager;
import app.ui.page.misc.Analytics;

public abstract class BaseActivity extends AppCompatActivity
        implements OverlayListener, Choreographer.FrameCallback {

    /**
     * Timestamp in nanoseconds of the previous frame seen by doFrame; zero means no frame is
     * recorded yet.
     */
    public long lastFrameTime;

    @Override
    public void doFrame(long frameTimeNanos) {
        final long lastFrameTime = this.lastFrameTime;
        if (lastFrameTime == 0) {
            this.lastFrameTime = frameTimeNanos;
        } else {
            long delta = frameTimeNanos - lastFrameTime;
            // Converts nanoseconds to milliseconds, then to 16 ms frame slots; a 50,000,000 ns gap
            // gives 50 ms and 3 frames.
            long frames = delta / 1000000 / 16;
            // dropped frames are measured but not reported
            if (frames < 16) {
            } else {
            }
            this.lastFrameTime = frameTimeNanos;
        }

        // Re-registers for the next frame, since a Choreographer callback fires only once per
        // post.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.unregister(this);
    }

    @Override
    public void onStop() {
        // Managers are released only when the activity is finishing, so a stop that merely
        // backgrounds it keeps them.
        if (isFinishing()) {
            // destory all loaders
            for (OverlayManager loader : loaders) {
                loader.removeListener(this);
                loader.release();
            }
            loaders.clear();
            // onHide runs after the managers are released and before super.onStop.
            onHide();
        }
        super.onStop();
    }

    public final LinkedList<OverlayManager> loaders = new LinkedList<>();

    @Override
    public Context getContext() {
        return getSelf();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        LoadingOverlay.instance.get(this).hide(this);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onCancel() {
        LoadingOverlay.instance.get(this).show(this);
    }

    /** Colours the status bar with a colour resource. */
    public final void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, colorRes));
    }

    public BaseActivity getSelf() {
        return this;
    }

    public final void addLoader(OverlayManager p) {
        // A manager already in the list is ignored, so it gets this activity as listener only
        // once.
        if (loaders.contains(p)) return;
        p.addListener(this);
        loaders.add(p);
    }
}
