/*
 * Wraps the inflated focus_marker layout, whose root is its only bound view.
 */
package cameraui.view.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanvorio.mmcameracts.R;

/** Binds the focus marker that the camera preview shows where it was tapped. */
public final class FocusMarkerBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public FocusMarkerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FocusMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the caller adds the returned root to the preview itself.
        return new FocusMarkerBinding(inflater.inflate(R.layout.focus_marker, null, false));
    }
}
