package app.common.core.util.tools;

import androidx.fragment.app.FragmentActivity;

/**
 * The face-effect state of the camera page while it is resumed: the photo just taken, which the
 * fusion entry (Callback.onFusionClick) works on. Released when the page pauses.
 */
public class FaceEffectConfig {

    public interface Callback {
        void onFusionClick();
    }

    public FragmentActivity activity;
    public Callback callback;
    public String path;

    public FaceEffectConfig(FragmentActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void release() {
        activity = null;
        callback = null;
        path = null;
    }
}
