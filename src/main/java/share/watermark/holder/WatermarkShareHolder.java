/*
 * Builds the share-screen list item that shows the saved result image with a watermark logo on
 * top, the share targets, and an optional ad or recommendation header. The constructor wires the
 * click handlers and measures the saved watermark image. bindPreview sizes the preview and logo
 * once, reloads the image, and then picks the title, share list and recommendation area from the
 * SharePresenter. Presenter and ad state are checked last in each bind, so they can hide the
 * watermark controls after earlier steps set them. hideWatermarkViews and showRemoveWatermarkTip
 * are public and change the same views without a rebind.
 */
package share.watermark.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import c.x.r.raiv;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.filter.camera.lite.R;

import java.io.File;

import app.ad.util.DisplayUtils;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.EditorApps;
import app.score.market.EntryType;
import app.ui.holder.AdConfig;
import ads.cache2.NativeAdContainer2;
import ad.loader.AdTypeMapper;
import app.share.adapter.ShareListAdapter;
import app.complete.presenter.SharePresenter;
import app.ui.page.camera.storage.StorageUtils;
import app.camera.core.Analytics;

public final class WatermarkShareHolder extends BaseRecyclerAdapter.BaseViewHolder {
    /**
     * Supplies the image path, available height, share targets and entry type, and receives every
     * click from this row.
     */
    public final SharePresenter presenter;
    /**
     * Read by the AD branch; when it is null, a new container is built for that bind.
     */
    public NativeAdContainer2 adContainer;
    /**
     * Set by the first bindPreview that sizes the views, so later binds keep those sizes and only
     * reload the image.
     */
    public boolean sizeApplied;
    /**
     * Default watermark size is 64dp x 30dp, replaced by the size of the saved
     * watermark image when it can be read.
     */
    public int defaultWidth;
    public int defaultHeight;

    public WatermarkShareHolder(View view, SharePresenter presenter) {
        super(view);
        this.presenter = presenter;

        // Fallback logo size in pixels, kept when the saved watermark image cannot be measured
        // below.
        defaultWidth = DisplayUtils.dpToPx(itemView.getContext(), 64f);
        defaultHeight = DisplayUtils.dpToPx(itemView.getContext(), 30f);

        // Spanning every column keeps the preview full width in a staggered grid; other layout
        // managers are left as they are.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }

        // Click the "remove watermark" layout
        LinearLayout rmWmLayout = itemView.findViewById(R.id.ll_remove_water_mark);
        if (rmWmLayout != null) {
            // Hidden when EditorApps.containsCameraApp reports the checked editor app, and shown
            // otherwise.
            rmWmLayout.setVisibility(EditorApps.containsCameraApp(EditorApps.EditorApp.PICKU) ? View.GONE : View.VISIBLE);
            // This control passes true; the close and logo handlers pass false with the same event
            // name.
            rmWmLayout.setOnClickListener(v -> presenter.onWatermarkAction(true, "PickU2_ResSave_Rewarded"));
        }

        // Click the "remove watermark" close imageView
        ImageView ivClose = itemView.findViewById(R.id.iv_remove_dash_close);
        if (ivClose != null) {
            ivClose.setVisibility(EditorApps.containsCameraApp(EditorApps.EditorApp.PICKU) ? View.GONE : View.VISIBLE);
            ivClose.setOnClickListener(v -> presenter.onWatermarkAction(false, "PickU2_ResSave_Rewarded"));
        }

        // Click "Watermark Logo" imageView
        ImageView ivLogo = itemView.findViewById(R.id.iv_watermark_logo_dash);
        // The logo stays clickable in every case, but it forwards the click only when the same app
        // check is false.
        ivLogo.setOnClickListener(v -> {
            if (!EditorApps.containsCameraApp(EditorApps.EditorApp.PICKU)) {
                presenter.onWatermarkAction(false, "PickU2_ResSave_Rewarded");
            }
        });

        // Looks for watermark.png in the image cache directory; a missing or unreadable file keeps
        // the dp defaults.
        File watermarkFile = new File(StorageUtils.getImageCacheDir(itemView.getContext()), "watermark.png");
        Size size = DisplayUtils.getImageSize(itemView.getContext(), watermarkFile.getAbsolutePath());
        if (size != null) {
            defaultWidth = size.getWidth();
            defaultHeight = size.getHeight();
        }
    }

    public final void bindPreview(boolean showRecommendTitle) {
        String imagePath = presenter.getImagePath(false);
        // Show image
        if (!sizeApplied) {
            // The preview starts at two thirds of the screen width, e.g. 720 px on a 1080 px
            // screen; its height wraps content when the image cannot be measured.
            int w = (itemView.getContext().getResources().getDisplayMetrics().widthPixels) * 240 / 360;
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;

            int dashWidth = defaultWidth;
            int dashHeight = defaultHeight;

            Size size = DisplayUtils.getImageSize(itemView.getContext(), imagePath);
            if (size != null) {
                // Keeps the image aspect ratio: a 1000x2000 image at w 720 gives h 1440, and if
                // the available height is 1200, h is capped to 1200 and w is recomputed as 600.
                h = (w * size.getHeight()) / size.getWidth();
                if (h > presenter.getAvailableHeight()) {
                    h = (int) presenter.getAvailableHeight();
                    w = (h * size.getWidth()) / size.getHeight();
                }

                // Scales the logo by the same factor as the image (w over the image width), then
                // takes the height from the logo's own ratio; a default of 192x90 px with w 600 of
                // 1000 gives 115x53 after integer division.
                dashWidth = defaultWidth * w / size.getWidth();
                dashHeight = defaultHeight * dashWidth / defaultWidth;
            }

            ViewGroup.LayoutParams layoutParams = itemView.<raiv>findViewById(R.id.iv_image).getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;

            layoutParams = itemView.<ImageView>findViewById(R.id.iv_watermark_logo_dash).getLayoutParams();
            // Adds 5dp to each side, so the logo view is slightly larger than the scaled
            // watermark.
            layoutParams.width = (dashWidth + DisplayUtils.dpToPx(itemView.getContext(), 5f));
            layoutParams.height = (dashHeight + DisplayUtils.dpToPx(itemView.getContext(), 5f));

            sizeApplied = true;
        }
        // Runs on every bind, even after sizing; with the disk cache off, a file rewritten at the
        // same path is read again rather than served from Glide's disk cache.
        Glide.with(itemView.getContext())
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(itemView.<raiv>findViewById(R.id.iv_image));

        // Share title
        int shareTipResId = presenter.isAdOrSkipped()
                ? com.lanvorio.mmcameracts.R.string.amu
                : com.lanvorio.mmcameracts.R.string.ny;
        ((TextView) itemView.findViewById(R.id.tv_title_share)).setText(itemView.getContext().getString(shareTipResId));

        // Share list
        ShareListAdapter shareListAdapter = new ShareListAdapter(itemView.getContext(), presenter.getShareTargets(), presenter);
        // Builds a new adapter on every bind from the presenter's current targets, with a max
        // count of 8, replacing the previous adapter.
        shareListAdapter.setMaxCount(8);
        ((RecyclerView) itemView.findViewById(R.id.rv_share)).setAdapter(shareListAdapter);

        // Recommend ads and content
        EntryType entryType = presenter.getEntryType();
        // NONE hides both the ad frame and the recommendation title, AD shows only the ad frame,
        // and FEED shows the title only when the caller asks for it; any other value leaves both
        // as they were.
        switch (entryType) {
            case NONE:
                itemView.<FrameLayout>findViewById(R.id.shot_ad_view).setVisibility(View.GONE);
                itemView.<ConstraintLayout>findViewById(R.id.layout_recommend_title).setVisibility(View.GONE);
                break;
            case AD:
                itemView.<FrameLayout>findViewById(R.id.shot_ad_view).setVisibility(View.VISIBLE);
                itemView.<ConstraintLayout>findViewById(R.id.layout_recommend_title).setVisibility(View.GONE);
                // Uses the held container if one is set, otherwise builds one on the ad frame,
                // then starts the load.
                NativeAdContainer2 container = adContainer;
                (container == null
                        ? new NativeAdContainer2(itemView.getContext(), 62,
                                AdTypeMapper.heightFor(62), NativeAdContainer2.BannerStyle.SHOT_LARGE,
                                itemView.<FrameLayout>findViewById(R.id.shot_ad_view))
                        : container).loadAd();

                // Only the event name is given; mask 32766 leaves the other parameters at their defaults
                Analytics.reportEvent("operation_native_ad",
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766,
                        null);
                break;
            case FEED:
                itemView.<FrameLayout>findViewById(R.id.shot_ad_view).setVisibility(View.GONE);
                itemView.<ConstraintLayout>findViewById(R.id.layout_recommend_title).setVisibility(showRecommendTitle ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }

        // Hide the watermark logo and its close button for ad-free users
        if (AdConfig.instance.isAdRemoved()) {
            // Ad-free users lose the logo and its close button; the remove-watermark layout stays
            // as set unless the check below hides it.
            itemView.<ImageView>findViewById(R.id.iv_watermark_logo_dash).setVisibility(View.GONE);
            itemView.<ImageView>findViewById(R.id.iv_remove_dash_close).setVisibility(View.GONE);
        }

        boolean isWatermarkRemoved = presenter.isAdOrSkipped();
        // The same presenter flag that chose the title also hides all three watermark views.
        if (isWatermarkRemoved) {
            hideWatermarkViews();
        }
    }

    /**
     * Restyles the remove-watermark control with another background and a 24dp icon on the left of
     * its tip text.
     */
    public final void showRemoveWatermarkTip() {
        itemView.<LinearLayout>findViewById(R.id.ll_remove_water_mark).setBackgroundResource(com.lanvorio.mmcameracts.R.drawable.f_);
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), com.lanvorio.mmcameracts.R.drawable.alb);
        int drawableSize = DisplayUtils.dpToPx(itemView.getContext(), 24f);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first; a
        // missing drawable passes null and clears the left icon.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawableSize, drawableSize);
        }
        itemView.<TextView>findViewById(R.id.tv_remove_water_mark_tip).setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Only the constructor sets the remove control and close button visible, and nothing here
     * shows the logo again, so this hiding lasts for the life of the holder.
     */
    public final void hideWatermarkViews() {
        itemView.<LinearLayout>findViewById(R.id.ll_remove_water_mark).setVisibility(View.GONE);
        itemView.<ImageView>findViewById(R.id.iv_watermark_logo_dash).setVisibility(View.GONE);
        itemView.<ImageView>findViewById(R.id.iv_remove_dash_close).setVisibility(View.GONE);
    }
}
