package app.feed.adapter2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import app.sticker.feed.FeedBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * ViewHolder for single image feed items
 * Takes full span in a staggered grid layout
 */
public final class ImageItemHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final ImageView previewImage;
    public final View editButton;
    public final View deleteButton;
    public final ImageView shareImage;
    public final View bottomBar;
    
    // Callbacks
    public final Function0<Unit> retryCallback;
    public final Function1<String, Unit> primaryImageCallback;
    public final Function1<String, Unit> imageCallback;
    public final Function1<String, Unit> addCallback;
    
    // Layout width of the preview as inflated, used when an image's width is unknown
    private final int defaultPreviewWidth;
    
    /**
     * Any callback may be null; each click handler checks for null before invoking.
     */
    public ImageItemHolder(
            View view,
            Function0<Unit> retryCallback,
            Function1<? super String, Unit> primaryImageCallback,
            Function1<? super String, Unit> imageCallback,
            Function1<? super String, Unit> addCallback) {
        super(view);
        
        this.retryCallback = retryCallback;
        // Narrowing from ? super String to String is unchecked but sound, because these callbacks
        // are only ever invoked with Strings.
        this.primaryImageCallback = (Function1<String, Unit>) primaryImageCallback;
        this.imageCallback = (Function1<String, Unit>) imageCallback;
        this.addCallback = (Function1<String, Unit>) addCallback;
        
        // Find views
        previewImage = view.findViewById(R.id.yo);
        editButton = view.findViewById(R.id.axd);
        deleteButton = view.findViewById(R.id.axc);
        shareImage = view.findViewById(R.id.ys);
        bottomBar = view.findViewById(R.id.axf);
        defaultPreviewWidth = previewImage != null && previewImage.getLayoutParams() != null
                ? previewImage.getLayoutParams().width : ViewGroup.LayoutParams.WRAP_CONTENT;
        
        // Set full span for StaggeredGridLayoutManager
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // Same full-span setup as StaggeredFullSpanHolder, so this item also spans all columns.
        StaggeredGridLayoutManager.LayoutParams sglp = null;
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            sglp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        }
        if (sglp != null) {
            sglp.setFullSpan(true);
        }
    }
    
    /**
     * Bind data to the view
     *
     * @param bean Feed item data
     * @param shouldHideBottomBar Whether to hide the bottom bar
     */
    public final void bind(FeedBean bean, boolean shouldHideBottomBar) {
        // Extract image data from bean and cast to String
        Object beanData = bean.getData();
        // Only String data is bound; any other or null data returns early and leaves earlier
        // listeners and images in place.
        String pathOrUri = beanData instanceof String ? (String) beanData : null;
        if (pathOrUri == null) {
            return;
        }
        
        // Width from the image's aspect ratio, -1 if unknown
        int imageWidth = measureWidth(pathOrUri);
        
        // Set image
        if (previewImage != null) {
            // A width of -1 restores the inflated layout width, so a reused view does not keep
            // the previous item's width.
            if (imageWidth > 0) {
                previewImage.getLayoutParams().width = imageWidth;
            } else if (previewImage.getLayoutParams() != null) {
                previewImage.getLayoutParams().width = defaultPreviewWidth;
            }
            previewImage.setOnClickListener(v -> onPrimaryClick(this, pathOrUri, v));
            // Disk caching is off, so an image rewritten under the same path is read again instead
            // of shown stale.
            Glide.with(itemView.getContext())
                .load(pathOrUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(previewImage);
        }
        
        // Set edit button
        if (editButton != null) {
            // The edit button invokes primaryImageCallback, not imageCallback.
            editButton.setOnClickListener(v -> onSecondaryClick(this, pathOrUri, v));
        }
        
        // Set delete button
        if (deleteButton != null) {
            // The delete button invokes retryCallback; no path is passed.
            deleteButton.setOnClickListener(v -> onRetryClick(this, v));
        }
        
        // Set share button
        if (shareImage != null) {
            // Share and preview clicks both go to imageCallback with the same path.
            shareImage.setOnClickListener(v -> onShareClick(this, pathOrUri, v));
        }
        
        // Set bottom bar
        if (bottomBar != null) {
            bottomBar.setOnClickListener(v -> onAddClick(this, v));
        }
        
        if (bottomBar != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden bar also gives up its layout
            // space.
            bottomBar.setVisibility(!shouldHideBottomBar ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * Measure image width based on aspect ratio read from the file's bounds
     *
     * @param pathOrUri File path
     * @return Calculated width in pixels, or -1 if the bounds are unknown
     */
    public final int measureWidth(String pathOrUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header bounds, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathOrUri, options);
        // Zero bounds mean the file could not be decoded, which also avoids dividing by zero.
        if (options.outHeight != 0 && options.outWidth != 0) {
            Context context = itemView.getContext();
            // Width scales a 176dp height by the aspect ratio; at density 2, 352 * 1200 / 800
            // gives 528 px. The dp value is truncated to int before multiplying.
            return DisplayUtils.dpToPx(context, 176.0F) * options.outWidth / options.outHeight;
        }
        return -1;
    }
    
    // Click handlers
    
    public static final void onPrimaryClick(ImageItemHolder holder, String path, View view) {
        if (holder.imageCallback != null) {
            holder.imageCallback.invoke(path);
        }
    }
    
    public static final void onSecondaryClick(ImageItemHolder holder, String path, View view) {
        if (holder.primaryImageCallback != null) {
            holder.primaryImageCallback.invoke(path);
        }
    }
    
    public static final void onRetryClick(ImageItemHolder holder, View view) {
        if (holder.retryCallback != null) {
            holder.retryCallback.invoke();
        }
    }
    
    public static final void onShareClick(ImageItemHolder holder, String path, View view) {
        if (holder.imageCallback != null) {
            holder.imageCallback.invoke(path);
        }
    }
    
    public static final void onAddClick(ImageItemHolder holder, View view) {
        if (holder.addCallback != null) {
            // addCallback always receives an empty string, never the bound path.
            holder.addCallback.invoke("");
        }
    }
}
