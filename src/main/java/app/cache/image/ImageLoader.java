package app.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Callable;

import app.cache.ImageLoaderListeners;
import app.camera.core.StringDecoder;

public class ImageLoader {
    static {
        StringDecoder.decode("");
    }

    public static void loadImage(final Context context, String imageUrl, final ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void setResource(@Nullable Drawable resource) {
                        super.setResource(resource);
                        imageView.setVisibility(View.VISIBLE);
                    }
                });
    }

    public static void loadImage(final Context context, String imageUrl) {
        loadBitmap(context, imageUrl, null);
    }

    public static void loadBitmap(final Context context, String imageUrl, ImageLoaderListeners.Defaults listener) {
        loadBitmap(context, imageUrl, listener, -1, -1);
    }

    public static void loadBitmap(final Context context, String imageUrl, final ImageLoaderListeners.Defaults listener, final int width, final int height) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap()
                .load(imageUrl);
        if (width > -1 && height > -1) {
            requestBuilder.override(width, height);
        }
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    String msg;
                    if (e != null) {
                        msg = e.getMessage();
                    } else {
                        msg = StringDecoder.decode("");
                    }
                    listener.onError(msg);
                }
                return true;
            }
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onSuccess(resource);
                }
                return true;
            }
        }).submit();
    }

    public static void clearCache(final Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(context).clearMemory();
                } catch (Exception e) {

                }
            }
        });
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    Glide.get(context).clearDiskCache();
                } catch (Exception e) {

                }
                return null;
            }
        });
    }
}
