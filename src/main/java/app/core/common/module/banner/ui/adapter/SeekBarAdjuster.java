/*
 * A banner adapter for the youth banner library that builds each page in code: a FrameLayout
 * holding a center-cropped image, with a 20dp translucent close square at the top end. Each page
 * binds its BannerInfo, and when the item's data is an AdConfig, Glide loads its banner URL into
 * the image. Taps on the page and on the close square go to two optional Kotlin callbacks, each
 * given the item and its position. The list starts empty; data arrives through the base adapter.
 */
package app.core.common.module.banner.ui.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

import app.feed.moment.ui.bean.BannerInfo;
import app.promotion.AdConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The pages of the promotion banner: each shows its banner image, with a close mark in the corner. */
public class SeekBarAdjuster extends BannerAdapter<BannerInfo, SeekBarAdjuster.Holder> {
    /**
     * Called with the tapped item and its position; while null, taps do nothing.
     */
    public Function2<BannerInfo, Integer, Unit> onItemClickListener;
    public Function2<BannerInfo, Integer, Unit> onCloseListener;

    public SeekBarAdjuster() {
        super(new ArrayList<>());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView close;

        public Holder(FrameLayout root, ImageView image, ImageView close) {
            super(root);
            this.image = image;
            this.close = close;
        }
    }

    public void setOnItemClickListener(Function2<BannerInfo, Integer, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCloseListener(Function2<BannerInfo, Integer, Unit> listener) {
        this.onCloseListener = listener;
    }

    /** The page's place among the real items; -1 when it is not shown. */
    public int getItemPosition(BannerInfo item) {
        // mDatas is the base adapter's list; indexOf compares with equals and returns the first
        // match, so with [a, b] and b the result is 1.
        return mDatas == null ? -1 : mDatas.indexOf(item);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView close = new ImageView(parent.getContext());
        // Black at half alpha (alpha byte 0x80), so the image shows through the close square.
        close.setBackgroundColor(0x80000000);
        // Converts 20dp to pixels and truncates; at density 3.0 this gives 60, at 2.625 it gives
        // 52.
        int size = (int) (20 * parent.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
        closeParams.gravity = android.view.Gravity.END | android.view.Gravity.TOP;
        root.addView(close, closeParams);
        return new Holder(root, image, close);
    }

    @Override
    public void onBindView(Holder holder, BannerInfo data, int position, int size) {
        // Only an AdConfig payload loads an image; a null item or other data loads nothing.
        Object info = data == null ? null : data.getData();
        if (info instanceof AdConfig) {
            Glide.with(holder.image).load(((AdConfig) info).getBannerUrl()).into(holder.image);
        }
        // Listeners are read at tap time, not at bind time, so one set after binding still gets
        // taps; the position is the one passed to this bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.invoke(data, position);
            }
        });
        holder.close.setOnClickListener(v -> {
            if (onCloseListener != null) {
                onCloseListener.invoke(data, position);
            }
        });
    }
}
