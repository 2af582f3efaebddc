package app.frame.cache;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.ImageLoader;
import app.guide.DownloadConfig;

/**
 * Holder for one frame cell: icon, selection overlay, paid badge, and a dimmed layer with a
 * progress bar while downloading.
 */
public final class FrameViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public ImageView iconView;
    public ImageView iconSelectView;
    public ImageView needBuyTip;
    public View obscurationView;
    public SeekBar downloadProgressBar;

    public FrameViewHolder( View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.zy);
        this.iconView = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.zw);
        this.iconSelectView = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.a0s);
        this.needBuyTip = (ImageView) findViewById;
        findViewById = itemView.findViewById(R.id.ace);
        this.obscurationView = findViewById;
        findViewById = itemView.findViewById(R.id.an6);
        this.downloadProgressBar = (SeekBar) findViewById;
    }

    public final void bind(PhotoFrame frame, int selectId) {
        if (frame != null) {
            // Frame id 1500000 shows a bundled drawable, and its tag is cleared before the
            // resource is set.
            if (frame.getFrameId() == 1500000) {
                this.iconView.setTag(null);
                this.iconView.setImageResource(R.drawable.ol);
            } else {
                ImageLoader.loadOrPlaceholderWithDefaults(this.iconView, frame.getPreviewUrl(), R.drawable.a4g, R.drawable.a4g, DiskCacheStrategy.ALL, false, false, 96, null);
            }
            // Visibility is reset on every bind because holders are reused; 8 is GONE and 0 is
            // VISIBLE.
            this.needBuyTip.setVisibility(View.GONE);
            if (frame.isNeedPay()) {
                this.needBuyTip.setVisibility(View.VISIBLE);
                this.needBuyTip.setImageResource(DownloadConfig.INSTANCE.isEnabled() ? R.drawable.all : R.drawable.alf);
            }

            // The id 1500000 frame shows selection on the icon itself; every other frame uses the
            // separate selection view.
            if (frame.getFrameId() == 1500000) {
                this.iconView.setSelected(frame.getFrameId() == selectId);
                this.iconSelectView.setSelected(false);
            } else {
                this.iconView.setSelected(false);
                this.iconSelectView.setSelected(frame.getFrameId() == selectId);
            }

            this.obscurationView.setVisibility(View.GONE);
            this.downloadProgressBar.setVisibility(View.GONE);
            // A download in progress overrides the selection highlight and shows progress over a
            // dimmed icon.
            if (frame.getDownloadProgress() != -1) {
                this.iconSelectView.setSelected(false);
                this.obscurationView.setVisibility(View.VISIBLE);
                this.downloadProgressBar.setVisibility(View.VISIBLE);
                this.downloadProgressBar.setProgress(frame.getDownloadProgress());
            }

        }
    }
}
