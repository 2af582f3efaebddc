/*
 * Fills one row of the effects list from an EffectMaterial. The row shows a thumbnail (a fixed
 * drawable for the "Original" entry), the title, a badge when the material is not downloaded, a
 * lock layout, a selection highlight and a download progress overlay. The adapter passes in the
 * hash of the selected item's id. Each state is set on both the show and hide paths, so a recycled
 * row keeps nothing from its previous item.
 */
package app.material.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import app.guide.DownloadConfig;
import app.camera.core.ImageLoader;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.promotion.core.base.common.lock.StickerLockChecker;

public final class EffectViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public ImageView iconView;
    public ImageView selectView;
    public ImageView needBuyTip;
    public View obscurationView;
    public SeekBar downloadProgress;
    public LinearLayout unlockLayout;
    public TextView tvName;

    /**
     * Looks up the seven child views once per holder; a view of the wrong type in the inflated
     * layout makes a cast throw ClassCastException here.
     */
    public EffectViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.zy);
        this.iconView = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.zw);
        this.selectView = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.a0s);
        this.needBuyTip = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.a8f);
        this.unlockLayout = (LinearLayout) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.ace);
        this.obscurationView = findViewById5;
        View findViewById6 = itemView.findViewById(R.id.an6);
        this.downloadProgress = (SeekBar) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.b0e);
        this.tvName = (TextView) findViewById7;
    }

    /**
     * A null item returns without touching the views, so the row keeps whatever it showed before.
     */
    public final void bind(EffectMaterial item, int selectedHash) {
        if (item != null) {
            if ("Original".equals(item.getTitle())) {
                int i = R.drawable.ol;
                ImageView imageView = this.iconView;
                imageView.setTag(null);
                imageView.setImageResource(i);
            } else {
                ImageLoader.loadIntoWithDefaults(this.iconView, item.getThumbnailUrl(), R.drawable.a4g, R.drawable.a4g, DiskCacheStrategy.ALL, false, false, 96, null);
            }
            this.tvName.setText(item.getTitle());
            // The badge is hidden first and only shown again for materials that are not
            // downloaded; its image switches on DownloadConfig.isWifi().
            this.needBuyTip.setVisibility(View.GONE);
            if (!item.isDownloaded()) {
                this.needBuyTip.setVisibility(View.VISIBLE);
                this.needBuyTip.setImageResource(DownloadConfig.INSTANCE.isWifi() ? R.drawable.all : R.drawable.alf);
            }
            // The unlock layout needs both conditions, so a downloaded material never shows it,
            // even if it is locked.
            if (!item.isDownloaded() && StickerLockChecker.INSTANCE.isLocked(item.getItemId())) {
                this.unlockLayout.setVisibility(View.VISIBLE);
            } else {
                this.unlockLayout.setVisibility(View.GONE);
            }
            // the selection is tracked by the hash code of the item id
            boolean isItemSelected = item.getItemId().hashCode() == selectedHash;
            // For "Original" the highlight goes on the icon and the name is always hidden; for
            // other items the highlight goes on selectView and the name is hidden only while the
            // item is selected.
            if ("Original".equals(item.getTitle())) {
                this.selectView.setSelected(false);
                this.iconView.setSelected(isItemSelected);
                this.tvName.setVisibility(View.GONE);
            } else {
                this.selectView.setSelected(isItemSelected);
                this.iconView.setSelected(false);
                this.tvName.setVisibility(isItemSelected ? View.GONE : View.VISIBLE);
            }
            this.obscurationView.setVisibility(View.GONE);
            this.downloadProgress.setVisibility(View.GONE);
            // -1 means no download is running. Any other value, for example 40, shows the overlay
            // with the bar at 40 and clears selectView's highlight, overriding the selection set
            // above.
            if (item.getDownloadProgress() != -1) {
                this.selectView.setSelected(false);
                this.obscurationView.setVisibility(View.VISIBLE);
                this.downloadProgress.setVisibility(View.VISIBLE);
                this.downloadProgress.setProgress(item.getDownloadProgress());
            }
        }
    }
}
