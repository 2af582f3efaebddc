/*
 * Loads a Lottie animation into an inflated layout and ties this view's visibility to an optional
 * OverlayPanel. Each panel call first goes through hasListener, so a null panel is never touched,
 * although hideOverlay still hides the views. onPageChanged makes this view visible only while the
 * panel is showing and this view is not shown. hideOverlay sets this view and the two given views
 * to GONE and then hides the panel, but only when this view is currently shown.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;

import app.editor.graphics.mask.sticker.export.banner.OverlayPanel;

/**
 * Frame overlay holding a Lottie animation. It shows, tracks and hides an OverlayPanel when one
 * is given; a null fragment is skipped everywhere.
 */
public class LottieOverlayView extends FrameLayout {

    public LottieOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // The layout is inflated into this frame, so the Lottie view is looked up from it. The
        // images folder is set before the animation is loaded, so image layers are looked up under
        // the "anim" assets folder.
        LayoutInflater.from(getContext()).inflate(R.layout.xf, this);
        LottieAnimationView lottieAnimationView = findViewById(R.id.a95);
        lottieAnimationView.setImageAssetsFolder("anim");
        lottieAnimationView.setAnimation(R.raw.d);
    }

    public final boolean hasListener(@Nullable OverlayPanel overlayPanel) {
        return overlayPanel != null;
    }

    public void showOverlay(@Nullable OverlayPanel overlayPanel) {
        if (hasListener(overlayPanel)) {
            overlayPanel.show();
        }
    }

    public boolean isReady(@Nullable OverlayPanel overlayPanel) {
        return hasListener(overlayPanel) && overlayPanel.isShowing();
    }

    public void onPageChanged(@Nullable OverlayPanel overlayPanel, int i, @NonNull View container, @NonNull View main) {
        // isShown is also false when any ancestor is hidden, so this view can be set VISIBLE while
        // a parent still hides it.
        if (hasListener(overlayPanel) && overlayPanel.isShowing() && !isShown()) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hideOverlay(@Nullable OverlayPanel overlayPanel, @NonNull View container, @NonNull View progress) {
        // When this view is not shown, nothing is hidden, and that includes the panel.
        if (isShown()) {
            setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            if (hasListener(overlayPanel)) {
                overlayPanel.hide();
            }
        }
    }
}
