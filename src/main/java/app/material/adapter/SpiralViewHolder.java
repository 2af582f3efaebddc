/*
 * Fills one spiral-list row from an EffectMaterial. It follows the same steps as
 * EffectViewHolder.bind without the title and lock layout: thumbnail or fixed "Original" drawable,
 * a not-downloaded badge, a selection highlight matched by the hash of the item id, and a progress
 * overlay while downloading. Every view it changes is set on both paths, because holders are
 * recycled.
 */
package app.material.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import app.guide.DownloadConfig;
import app.camera.core.ImageLoader;
import app.lazyload.fragment.BaseRecyclerAdapter;

public final class SpiralViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public ImageView iconView;
    public ImageView selectView;
    public ImageView needBuyTip;
    public View obscurationView;
    public SeekBar progressBar;

    /**
     * Finds the five child views once; if the layout holds a view of another type, the casts throw
     * ClassCastException.
     */
    public SpiralViewHolder(View itemView) {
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
        this.progressBar = (SeekBar) findViewById5;
    }

    public final void bind(EffectMaterial item, int selectedHash) {
        // Returning early on null leaves the recycled row showing its previous item.
        if (item == null) {
            return;
        }
        // The "Original" entry uses a bundled drawable and clears the icon's tag; all other items
        // load their thumbnail URL through ImageLoader.
        if ("Original".equals(item.getTitle())) {
            ImageView imageView = this.iconView;
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.ol);
        } else {
            ImageLoader.loadIntoWithDefaults(this.iconView, item.getThumbnailUrl(), R.drawable.a4g, R.drawable.a4g, DiskCacheStrategy.ALL, false, false, 96, null);
        }
        // The badge is hidden first so that recycled rows lose it, then shown only for materials
        // that are not downloaded, with an image chosen by Wi-Fi state.
        this.needBuyTip.setVisibility(View.GONE);
        if (!item.isDownloaded()) {
            this.needBuyTip.setVisibility(View.VISIBLE);
            this.needBuyTip.setImageResource(DownloadConfig.INSTANCE.isWifi() ? R.drawable.all : R.drawable.alf);
        }
        // the selection is tracked by the hash code of the item id
        boolean isItemSelected = item.getItemId().hashCode() == selectedHash;
        // "Original" shows its selection on the icon itself, and other items show it on
        // selectView; the view not used is always deselected.
        if ("Original".equals(item.getTitle())) {
            this.selectView.setSelected(false);
            this.iconView.setSelected(isItemSelected);
        } else {
            this.selectView.setSelected(isItemSelected);
            this.iconView.setSelected(false);
        }
        this.obscurationView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        // A progress value other than -1, for example 75, shows the overlay and the bar at 75 and
        // removes selectView's highlight even for the selected item.
        if (item.getDownloadProgress() != -1) {
            this.selectView.setSelected(false);
            this.obscurationView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setProgress(item.getDownloadProgress());
        }
    }
}
