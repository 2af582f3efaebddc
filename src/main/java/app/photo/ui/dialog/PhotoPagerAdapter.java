/*
 * Backs a ViewPager with one zoomable page per image path, loading each file through Glide into
 * the page's TouchImageView while a loading view is visible. Each page's root view doubles as the
 * key object that instantiateItem returns. Because getItemPosition reports POSITION_NONE, every
 * notifyDataSetChanged from setData or clear rebuilds all live pages. Taps reach the context only
 * when it implements TouchImageView.OnViewTapListener.
 */
package app.photo.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.util.List;

import app.share.TouchImageView;

/**
 * Pages images by file path; each page inflates a layout holding a TouchImageView and a loading
 * indicator.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    public List<String> imagePaths;
    public Context context = null;
    public TouchImageView.OnViewTapListener listener = null;

    public PhotoPagerAdapter(Context c) {
        context = c;
        // Any other context leaves listener null, so pages are created with no tap listener.
        if (context instanceof TouchImageView.OnViewTapListener) {
            listener = (TouchImageView.OnViewTapListener) context;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Before removal the image view is reset and its listener detached, so a destroyed page
        // holds no reference to the tap listener. A page without that child is still removed.
        Object found = object instanceof View ? ((View) object).findViewById(R.id.ady) : null;
        if (found instanceof TouchImageView) {
            TouchImageView photoView = (TouchImageView) found;
            photoView.reset();
            photoView.setListener(null);
            container.removeView((View) object);
        } else {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        // A null list, whether before setData or after clear or release, yields zero pages.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.a4j, container, false);
        // The page must be added to the container here. The returned view is later matched by
        // identity in isViewFromObject.
        container.addView(view);
        final TouchImageView photoView = view.findViewById(R.id.ady);

        final View loadingView = view.findViewById(R.id.a8p);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setQuickScaleEnabled(true);
        photoView.setListener(listener);

        loadImage(photoView, position, loadingView);

        photoView.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as gone after a data change, so the pager destroys and re-instantiates
        // each live page and reloads its image.
        return POSITION_NONE;
    }

    /**
     * Loads the file at the given position, keyed by its modification time so edited files reload.
     */
    public final void loadImage(TouchImageView photoView, int pos, View loadingView) {
        // Throws if the list is null or pos is out of range. lastModified returns 0 for a missing
        // file, so such a file gets the key "0".
        String path = imagePaths.get(pos);
        File imageFile = new File(path);
        String modified = String.valueOf(imageFile.lastModified());
        loadingView.setVisibility(View.VISIBLE);
        // With the disk cache off, nothing is written to disk. The signature keeps a memory-cached
        // bitmap from being reused after an edit; for example, a stamp of 1000 becoming 2000
        // produces a new key and a fresh decode.
        RequestOptions option = new RequestOptions().signature(new ObjectKey(modified)).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context.getApplicationContext()).asBitmap().load(imageFile).priority(Priority.IMMEDIATE).apply(option).fitCenter().into(new BitmapImageViewTarget(photoView) {
            @Override
            public void setResource(Bitmap resource) {
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setPhotoBitmap(resource);
                // The page index is stored both as the plain tag and under R.id.ady.
                photoView.setTag(pos);
                photoView.setTag(R.id.ady, pos);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The loading view is hidden on failure too, so it never stays visible once a load
                // finishes.
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    public void setData(List<String> data, int selected) {
        // Stores the caller's list reference without copying it, then rebuilds every page.
        this.imagePaths = data;
        notifyDataSetChanged();
    }

    public void clear() {
        if (imagePaths != null) {
            // Empties the very list object passed to setData before dropping it, so the caller's
            // list is emptied too. With no list, nothing happens, not even a notify.
            imagePaths.clear();
            this.imagePaths = null;
            this.notifyDataSetChanged();
        }
    }

    /** Lets go of the list and the tap listener once the pager no longer shows this adapter. */
    public void release() {
        // Unlike clear, this neither empties the list nor notifies the pager.
        imagePaths = null;
        listener = null;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
