/*
 * Wraps Glide image requests so that loads aimed at a destroyed activity are dropped instead of
 * started. getRequestManager walks a context through its ContextWrapper base contexts until it
 * reaches an Application or an Activity. It returns absent when that activity is destroyed or the
 * context is null. loadImage, loadImageFitCenter and clear take the manager from the target view's
 * context and swallow exceptions, while preloadImage uses the application context.
 */
package app.config.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.base.Optional;

import app.camera.core.StringDecoder;

public class GlideImageLoader {

    static {
        StringDecoder.decode("KR9VPkMoB1gyCC0FWDEIEyJcOR0EGA==");
    }

    @NonNull
    public static Optional<RequestManager> getRequestManager(@Nullable Context context) {
        // Unwraps step by step: for example, a ContextThemeWrapper around a FragmentActivity is
        // replaced once by its base context and then matches the FragmentActivity branch.
        Context active = context;
        while (active != null) {
            if (active instanceof Application) {
                return Optional.of(Glide.with(active));
            }
            // FragmentActivity is tested before Activity so Glide receives the FragmentActivity
            // overload, which binds the request to that activity's lifecycle.
            if (active instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) active;
                // A destroyed activity yields absent, so callers skip the request rather than hand
                // Glide a finished lifecycle.
                if (fragmentActivity.isDestroyed()) {
                    return Optional.absent();
                }
                return Optional.of(Glide.with(fragmentActivity));
            }
            if (active instanceof Activity) {
                Activity activity = (Activity) active;
                if (activity.isDestroyed()) {
                    return Optional.absent();
                }
                return Optional.of(Glide.with(activity));
            }
            // Activity is itself a ContextWrapper, so this branch must stay after the Activity
            // checks, or activities would be unwrapped to their base context.
            if (active instanceof ContextWrapper) {
                active = ((ContextWrapper) active).getBaseContext();
            } else {
                return Optional.of(Glide.with(active.getApplicationContext()));
            }
        }
        // Reached only when the input is null or a wrapper's base context is null.
        return Optional.absent();
    }

    public static void loadImage(Context context, String image, ImageView imageView) {
        try {
            Optional<RequestManager> optional = getRequestManager(imageView.getContext());
            // An absent manager leaves the view unchanged.
            if (!optional.isPresent()) {
                return;
            }
            ((RequestBuilder) optional.get()
                    .load(image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imageView);
        } catch (Exception e) {
            // Failures are only printed, so a bad load leaves the view as it was.
            e.printStackTrace();
        }
    }

    /**
     * Same resolution as loadImage, but it scales with fitCenter and keeps Glide's default disk
     * cache strategy.
     */
    public static void loadImageFitCenter(Context context, String image, ImageView imageView) {
        try {
            Optional<RequestManager> optional = getRequestManager(imageView.getContext());
            if (!optional.isPresent()) {
                return;
            }
            ((RequestBuilder) optional.get()
                    .load(image)
                    .fitCenter())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending load for the view and releases its resource; any exception is ignored
     * silently.
     */
    public static void clear(Context context, View view) {
        try {
            Optional<RequestManager> optional = getRequestManager(view.getContext());
            if (!optional.isPresent()) {
                return;
            }
            optional.get()
                    .clear(view);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the application context, so the preload is not tied to an activity's lifecycle; unlike
     * the methods above it has no try block, and a null context throws.
     */
    public static void preloadImage(Context context, String url) {
        Optional<RequestManager> optional = getRequestManager(context.getApplicationContext());
        if (!optional.isPresent()) {
            return;
        }
        ((RequestBuilder) optional.get()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA))
                .preload();
    }
}
