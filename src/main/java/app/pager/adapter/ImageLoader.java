/*
 * Loads a URL into an ImageView with Glide, center-cropped and without animation, and reports
 * results to an optional callback. Nothing is loaded and the callback is never called unless the
 * view's context is, or directly wraps, an Activity that is neither finishing nor destroyed. After
 * that, Glide's target events set the view's drawable and can invoke the callback more than once
 * for one request.
 */
package app.pager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    // Drops the callback when bit 2 of the mask is set
    public static void loadWithDefaults$default(ImageLoader loader, String url, ImageView view, Function1 callback, int mask, Object ignored) {
        // With mask 4 the callback becomes null, so load runs with no notifications; with mask 0
        // the given callback passes through unchanged.
        if ((mask & 4) != 0) {
            callback = null;
        }
        loader.load(url, view, callback);
    }

    public final void load(String url, ImageView view, Function1<? super Boolean, Unit> callback) {
        Context context = view == null ? null : view.getContext();
        if (context == null) {
            return;
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Only one level of wrapping is looked through, so a wrapper around another wrapper
            // finds no Activity and the load is skipped.
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                activity = (Activity) base;
            }
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .dontAnimate()
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (callback != null) {
                            callback.invoke(false);
                        }
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (callback != null) {
                            // The callback runs before the new drawable is set, so a listener that
                            // reads the view at this point still sees the placeholder.
                            callback.invoke(true);
                        }
                        view.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        if (callback != null) {
                            // A start is reported as false, so a listener sees false first and
                            // then the final true or false.
                            callback.invoke(false);
                        }
                        view.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Clearing resets the view to the placeholder without notifying the
                        // callback.
                        view.setImageDrawable(placeholder);
                    }
                });
    }
}
