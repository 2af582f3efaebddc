package app.ads.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.base.Optional;

public class ImageLoader {
    public static void load(@Nullable String str, @NonNull ImageView imageView) {
        try {
            Optional<RequestManager> requestManagerFor = requestManagerFor(imageView.getContext());
            if (requestManagerFor.isPresent()) {
                requestManagerFor.get().load(str).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
            }
        } catch (Throwable unused) {
        }
    }

    @NonNull
    public static Optional<RequestManager> requestManagerFor(@Nullable Context context) {
        if (context == null) {
            return Optional.absent();
        }
        if (context instanceof Application) {
            return Optional.of(Glide.with(context));
        }
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            if (((Activity) fragmentActivity).isDestroyed()) {
                return Optional.absent();
            }
            return Optional.of(Glide.with((FragmentActivity) context));
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return Optional.absent();
            }
            return Optional.of(Glide.with((Activity) context));
        } else if (context instanceof ContextWrapper) {
            return requestManagerFor(((ContextWrapper) context).getBaseContext());
        } else {
            return Optional.of(Glide.with(context.getApplicationContext()));
        }
    }
}
