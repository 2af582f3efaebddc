/*
 * Shows a full-screen, paged list of wallpaper previews, one PageEntry per page. The list is
 * supplied through setItems. onCreateViewHolder stretches each inflated page to the current screen
 * size. onBindViewHolder takes the entry's preview URL and passes it to loadImage, which loads the
 * bitmap into the holder's thumbnail with Glide. The holder caches the thumbnail, player container
 * and root views that binding and loading rely on.
 */
package app.wallpaper.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import app.camera.core.StringDecoder;
import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;
import app.report.entity.PageEntry;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperHolder> {
    public final Context context;
    public List<PageEntry> items;

    /**
     * The context is kept for inflation and Glide, and images load only when it is an Activity.
     */
    public WallpaperAdapter(Context context) {
        this.context = context;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        Point size = new Point();
        {
            size.x = displayMetrics.widthPixels;
            size.y = displayMetrics.heightPixels;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called
        // and onBindViewHolder is never reached without items.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(WallpaperHolder holder, int position) {
        PageEntry video = items.get(position);
        String url = video.getPrevUrl();
        ImageView imageView = holder.getThumb();
        if (context == null) {
            return;
        }
        // Images are only loaded while hosted by a live Activity
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with rejects a destroyed Activity, so binding stops here instead of starting a
            // request that would fail.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            loadImage(holder, url, imageView);
        }
    }

    public static class WallpaperHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public FrameLayout playerRoot;
        public ViewGroup rootView;

        public WallpaperHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_thumb);
            playerRoot = itemView.findViewById(R.id.list_player_root);
            rootView = itemView.findViewById(R.id.root_view);
        }

        public ViewGroup getRootView() {
            return rootView;
        }

        public static ViewGroup getRootViewOf(WallpaperHolder holder) {
            return holder.rootView;
        }

        public ImageView getThumb() {
            return thumb;
        }
    }

    @Override
    public WallpaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_wall_paper_holder, parent, false);

        // The screen size is read from the parent's context at creation time, so every page fills
        // the display (for example, 1080 by 2340 pixels).
        Point size = DisplayUtils.getScreenSize(parent.getContext());

        // Inflating with a parent but without attaching gives the view layout params from the
        // parent, so these are non-null and can be resized in place.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        view.setLayoutParams(layoutParams);
        return new WallpaperHolder(view);
    }

    public void setItems(List<PageEntry> items) {
        this.items = items;
    }

    public final void loadImage(final WallpaperHolder holder, String url, final ImageView imageView) {
        // The root background is set to a decoded color on every bind, so any area the image does
        // not cover shows that color.
        WallpaperHolder.getRootViewOf(holder).setBackgroundColor(Color.parseColor(StringDecoder.decode("Qg4AMVQFUw==")));
        // Error and placeholder use the same drawable, so a failed load looks the same as one
        // still in progress.
        Glide.with(context).asBitmap().error(R.drawable.ic_default_placeholder_330_600)
                .placeholder(R.drawable.ic_default_placeholder_330_600)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The scale type switches to center crop only once a bitmap arrives, and
                        // it stays set on the recycled view. Returning false lets Glide put the
                        // bitmap into the view itself.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                }).load(url).into(imageView);
    }
}
