package app.material.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import java.util.Objects;

import app.camera.core.ImageLoader;
import app.guide.DownloadConfig;
import app.lazyload.fragment.BaseRecyclerAdapter;

/**
 * Holds the views of one list cell, looked up once in the constructor so bind only sets state on
 * them.
 */
public final class MaterialViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public ImageView iconView;
    public ImageView needBuyTip;
    public View obscurationView;
    public ImageView selectView;
    public SeekBar downloadProgress;

    public MaterialViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.zy);
        this.iconView = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.zw);
        this.selectView = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.a0s);
        this.needBuyTip = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.ace);
        this.obscurationView = findViewById4;
        View findViewById5 = itemView.findViewById(R.id.an6);
        this.downloadProgress = (SeekBar) findViewById5;
    }

    /**
     * A null item leaves the cell as it was. A "Gallery" item gets its fixed icon and
     * background, with the buy tip, selection, overlay and progress bar cleared.
     */
    public final void bind(EffectMaterial icon, int selectedId) {
        if (icon == null) {
            return;
        }
        boolean z = false;
        if (Objects.equals(icon.getTitle(), "Gallery")) {
            this.iconView.setImageResource(R.drawable.a74);
            ImageView imageView = this.iconView;
            imageView.setBackground(ContextCompat.getDrawable(imageView.getContext(), R.drawable.j3));
            this.needBuyTip.setVisibility(View.GONE);
            this.selectView.setSelected(false);
            this.obscurationView.setVisibility(View.GONE);
            this.downloadProgress.setVisibility(View.GONE);
        } else {
            ImageView imageView2 = this.iconView;
            String iconUrl = icon.getThumbnailUrl();
            DiskCacheStrategy DATA = DiskCacheStrategy.ALL;
            // the trailing mask and marker leave the last two options at their defaults
            ImageLoader.loadIntoWithDefaults(imageView2, iconUrl, R.drawable.a4g, R.drawable.a4g, DATA, false, false, 96, null);
            ImageView imageView3 = this.iconView;
            imageView3.setBackground(ContextCompat.getDrawable(imageView3.getContext(), R.color.k2));
            // Hidden first so a recycled cell never keeps the tip of an earlier item.
            this.needBuyTip.setVisibility(View.GONE);
            if (!icon.isDownloaded()) {
                this.needBuyTip.setVisibility(View.VISIBLE);
                this.needBuyTip.setImageResource(DownloadConfig.INSTANCE.isWifi() ? R.drawable.all : R.drawable.alf);
            }
            ImageView imageView4 = this.selectView;
            // the selection is tracked by the hash of the item id
            if (icon.getItemId().hashCode() == selectedId) {
                z = true;
            }
            imageView4.setSelected(z);
            this.obscurationView.setVisibility(View.GONE);
            this.downloadProgress.setVisibility(View.GONE);
            // A progress of -1 means no download is running. Any other value clears the selection
            // mark and shows the overlay and progress bar at that value.
            if (icon.getDownloadProgress() != -1) {
                this.selectView.setSelected(false);
                this.obscurationView.setVisibility(View.VISIBLE);
                this.downloadProgress.setVisibility(View.VISIBLE);
                this.downloadProgress.setProgress(icon.getDownloadProgress());
            }
        }
    }
}
