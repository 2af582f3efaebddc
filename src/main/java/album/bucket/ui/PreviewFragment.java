/*
 * Shows one Picture full screen, taken from the fragment arguments that newInstance writes under
 * "args_item". onViewCreated wires the zoomable image view's alpha, tap and transform-out
 * listeners, then loads the picture with Glide. A path beginning with "http" is loaded at the
 * picture's own width and height, showing the image at its origin path and a progress bar until
 * the download is ready. Any other path is loaded at the size ImageUtils.getTargetSize returns for
 * it. The click listener is set in onAttach and cleared in onDetach.
 */
package album.bucket.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bramerel.edit.gallery.widget.SmoothImageView;

import lib.image.widget.zoom.touch.ImageViewTouchBase;
import lib.image.widget.zoom.touch.ResettableImageView;

import app.gallery.ui.album.view.PictureClickListener;
import app.gallery.ui.album.R.layout;
import app.gallery.ui.album.R.id;
import app.gallery.media.ImageUtils;
import app.album.model.Picture;

/**
 * Shows one picture full screen. Single taps and the transform-out exit are reported to, or
 * handled through, the hosting activity, which must implement PictureClickListener.
 */
public class PreviewFragment extends Fragment {
    public PictureClickListener listener;
    public ProgressBar mPbLoading;

    /**
     * Use this rather than the constructor: without the "args_item" argument, onViewCreated
     * returns before wiring or loading anything.
     */
    public static PreviewFragment newInstance(Picture mediaItem) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("args_item", mediaItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PictureClickListener) {
            listener = (PictureClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layout.fragment_preview_item, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a single tap after detaching reaches no listener; the tap handler
        // null-checks it.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) return;

        Picture mediaItem = (Picture) getArguments().getSerializable("args_item");
        if (mediaItem == null) return;

        FrameLayout flRoot = view.findViewById(id.fl_root_view);
        SmoothImageView imageView = view.findViewById(id.image_view);
        mPbLoading = view.findViewById(id.pb_loading);
        imageView.setDisplayType(ImageViewTouchBase.ToastUtil.FIT_TO_SCREEN);
        // Maps the view's alpha (0 to 255) to a 0 to 1 scale and tints both the root and
        // fl_root_view black with it; 255 gives an opaque black background, 0 a clear one.
        imageView.setAlphaChangeListener(alpha -> {
            float scale = alpha / 255.0f;
            view.setBackgroundColor(alphaColor(scale));
            flRoot.setBackgroundColor(alphaColor(scale));
        });
        imageView.setSingleTapListener(() -> {
            if (listener != null) listener.onClick();
        });
        // Goes back, then overridePendingTransition(0, 0) turns off the window animation for that
        // change; any exception is printed and not rethrown.
        imageView.setTransformOutListener(() -> {
            try {
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                activity.onBackPressed();
                activity.overridePendingTransition(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        String mediaPath = mediaItem.path;
        // With no path, the listeners stay set but nothing is loaded and the progress bar is not
        // shown.
        if (mediaPath == null) return;
        RequestOptions options;
        // The "http" prefix also matches "https" paths; RESOURCE disk caching stores the decoded,
        // resized result.
        if (mediaPath.startsWith("http")) {
            options = new RequestOptions().override(mediaItem.getWidth(), mediaItem.getHeight())
                    .priority(Priority.HIGH)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            Point size = ImageUtils.getTargetSize(mediaItem.getPath(), getActivity());
            options = new RequestOptions().override(size.x, size.y)
                    .priority(Priority.HIGH)
                    .fitCenter();
        }

        if (mediaPath.startsWith("http")) {
            // Shows the origin image while the remote one is loading
            Glide.with(view.getContext()).load(mediaPath).apply(options).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    getProgressBar(PreviewFragment.this).setVisibility(View.GONE);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    // Shows the progress bar and loads the image at the origin path into the view
                    // while the remote one downloads.
                    super.onLoadStarted(placeholder);
                    getProgressBar(PreviewFragment.this).setVisibility(View.VISIBLE);
                    Glide.with(view.getContext()).load(mediaItem.getOriginPath()).into(imageView);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    getProgressBar(PreviewFragment.this).setVisibility(View.GONE);
                    Glide.with(view.getContext()).load(resource).apply(options).into(imageView);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } else {
            Glide.with(view.getContext()).load(mediaItem.path).apply(options).into(imageView);
        }
    }

    /**
     * No-op when the view is gone; the image_view must be a ResettableImageView for the cast to
     * succeed.
     */
    public void resetImage() {
        if (getView() != null) {
            ((ResettableImageView) getView().findViewById(id.image_view)).resetImage();
        }
    }

    // Black with the given opacity, as an ARGB color
    public final int alphaColor(float scale) {
        // Clamps to 0 to 255 and places the value in the top byte: 1.0 gives 255, i.e. 0xFF000000,
        // and 0.5 gives 127 (127.5 truncated), i.e. 0x7F000000.
        int alpha = Math.min(255, Math.max(0, (int) (255 * scale)));
        return alpha << 24 + 0;
    }

    /**
     * Returns null until onViewCreated has run far enough to find pb_loading; the Glide callbacks
     * that use it start only after that.
     */
    public static ProgressBar getProgressBar(PreviewFragment mPreviewAndDetailFragment) {
        return mPreviewAndDetailFragment.mPbLoading;
    }
}
