/*
 * Binds one filter tile: its label, an icon from a bundled drawable or from a URL via Glide, a
 * paid badge, a progress overlay and a selection highlight. bind draws all of these, while
 * bindDownloadState redraws only the overlay, the selection and unlockLayout. Both store the
 * tile's Filter in mCropSubMenu, which onClick later reads to choose which of the two callbacks
 * receives it. The currently selected Filter arrives as the payload argument and is compared with
 * equals.
 */
package app.editor.core.common.base.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.l.camera.lite.business.view.FilterListViewLayout;

import app.camera.core.ImageLoader;
import com.lanvorio.mmcameracts.R;
import app.camera.core.lib.res.Layer;
import app.camera.ClickGuard;
import app.editor.core.common.base.AdConfig;
import app.editor.core.common.base.AdConfigProxy;
import photoeditor.premium.unlock.ui.dialog.data.ResourceItem;
import app.promotion.listener.IndexedCallback;
import app.promotion.listener.ValueCallback2;
import app.cartoon.filter.Filter;
import app.editor.core.common.base.unlock.AdapterMap;

public class MaskLayer extends RecyclerView.ViewHolder implements View.OnClickListener{
    public ImageView iconView;
    public ImageView selectView;
    public TextView nameView;
    public ImageView needBuyTip;
    public View obscurationView;
    public SeekBar downloadProgress;
    public View unlockLayout;
    public ImageView originView;

    /**
     * Stays null until the first bind, and clicks before then do nothing.
     */
    public Filter mCropSubMenu = null;
    public IndexedCallback indexedCallback;
    public ValueCallback2 valueCallback;
    public Context context;
    /**
     * Set at construction. Only CUT_EDIT gets its own branch, and in both modes unlockLayout ends
     * up hidden.
     */
    public FilterListViewLayout.Mode mode;

    public MaskLayer(@NonNull View itemView, IndexedCallback indexedCallback, ValueCallback2 valueCallback, FilterListViewLayout.Mode mode2) {
        super(itemView);
        context = itemView.getContext();
        this.indexedCallback = indexedCallback;
        this.valueCallback = valueCallback;
        iconView = itemView.findViewById(R.id.iv_icon_view);
        selectView = itemView.findViewById(R.id.iv_icon_select_view);
        nameView = itemView.findViewById(R.id.tv_name_view);
        needBuyTip = itemView.findViewById(R.id.iv_need_buy_tip);
        obscurationView = itemView.findViewById(R.id.obscuration_view);
        downloadProgress = itemView.findViewById(R.id.sb_download_progress);
        unlockLayout = itemView.findViewById(R.id.ll_unlock);
        originView = itemView.findViewById(R.id.iv_origin_view);
        this.mode = mode2;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Goes on only when ClickGuard.isFastClick() returns true and the bound filter's enabled
        // flag is off. While enabled is set, the tile shows the progress overlay and clicks are
        // ignored.
        if (ClickGuard.isFastClick()) {
            if (mCropSubMenu != null && !mCropSubMenu.enabled) {
                // A needBuy filter whose id, as a string, is in AdapterMap.idSet goes to
                // valueCallback. Every other case goes to indexedCallback, always with position 0
                // rather than the adapter position.
                if (this.valueCallback != null && mCropSubMenu.needBuy) {
                    if (AdapterMap.idSet.contains(String.valueOf(mCropSubMenu.id))) {
                        this.valueCallback.onValueChanged(0, mCropSubMenu);
                    } else {
                        if(indexedCallback != null) indexedCallback.onItemClick(0, mCropSubMenu);
                    }
                } else {
                    if(indexedCallback != null) indexedCallback.onItemClick(0, mCropSubMenu);
                }
            }
        }
    }

    public final void updateSelection(ResourceItem item, Filter selectedFilter){
        obscurationView.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.GONE);
        // A null selectedFilter leaves the tile unselected. item.filter must be non-null, because
        // its name is read below.
        boolean selected = selectedFilter != null && selectedFilter.equals(item.filter);
        iconView.setSelected(selected);
        selectView.setSelected(selected);
        nameView.setVisibility(selected ? View.GONE : View.VISIBLE);
        // When chosen, the Original tile keeps its label visible and its marker unselected, while
        // its icon still shows the selected state.
        if("Original".equals(item.filter.name)){
            selectView.setSelected(false);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * payloads must be a Filter or null, or the cast below throws ClassCastException. The label,
     * icon and badge keep whatever the last bind drew.
     */
    public void bindDownloadState(ResourceItem item, Object payloads) {
        mCropSubMenu = item.filter;
        if (mCropSubMenu.enabled) {
            obscurationView.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(mCropSubMenu.progress);
        } else {
            updateSelection(item, (Filter) payloads);
        }
        if (mode == FilterListViewLayout.Mode.CUT_EDIT) {
            if (mCropSubMenu.needBuy) {
                if (!AdapterMap.idSet.contains(String.valueOf(mCropSubMenu.id))) {
                    unlockLayout.setVisibility(View.GONE);
                } else {
                    unlockLayout.setVisibility(View.GONE);
                }
            } else {
                unlockLayout.setVisibility(View.GONE);
            }
        } else {
            unlockLayout.setVisibility(View.GONE);
        }
    }

    public void bind(ResourceItem item, Object payloads, Bitmap thumb) {
        mCropSubMenu = item.filter;
        String name = mCropSubMenu.name;
        if ("Original".equals(name)) {
            nameView.setText(Layer.original);
            originView.setVisibility(View.VISIBLE);
        } else {
            nameView.setText(name);
            originView.setVisibility(View.GONE);
        }
        // For type 0 the item's iconRes is used, except that Original always gets its own
        // background drawable. For type 1 Glide loads the filter url after
        // ImageLoader.addWebpFormat, cropping to the centre and caching with
        // DiskCacheStrategy.ALL. Any other type leaves the icon as it was.
        int icon = item.iconRes;
        iconView.setTag(null);
        // type 0: bundled drawable, type 1: image loaded from url
        if (mCropSubMenu.type == 0) {
            if ("Original".equals(name)) {
                icon = R.drawable.res_original_bg_edit_filter;
            }
            iconView.setImageResource(icon);
        } else if (mCropSubMenu.type == 1) {
            Glide.with(context).load(ImageLoader.addWebpFormat(mCropSubMenu.url)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView);
        }

        // Reset first because view holders are reused, so a free filter must not keep a badge from
        // an earlier bind.
        needBuyTip.setVisibility(View.GONE);
        if (mCropSubMenu.needBuy) {
            needBuyTip.setVisibility(View.VISIBLE);
            AdConfig mConfig;
            // A null config counts as non-VIP and gets the try icon.
            if ((mConfig = AdConfigProxy.INSTANCE.getConfig()) != null && mConfig.isVip()) {
                needBuyTip.setImageResource(R.drawable.icon_vip);
            } else {
                needBuyTip.setImageResource(R.drawable.icon_try);
            }
        }
        if(mode == FilterListViewLayout.Mode.CUT_EDIT){
            if (mCropSubMenu.needBuy) {
                if (!AdapterMap.idSet.contains(String.valueOf(mCropSubMenu.id))) {
                    unlockLayout.setVisibility(View.GONE);
                } else {
                    unlockLayout.setVisibility(View.GONE);
                }
            }else{
                unlockLayout.setVisibility(View.GONE);
            }
        } else{
            unlockLayout.setVisibility(View.GONE);
        }

        // Done last. A filter with enabled set shows the overlay with its progress value on the
        // SeekBar, while any other filter gets its selection state applied.
        if (mCropSubMenu.enabled) {
            obscurationView.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(mCropSubMenu.progress);
        } else {
            updateSelection(item, (Filter) payloads);
        }
    }
    /**
     * Has an empty body, so calling it releases nothing, including any Glide load started in bind.
     */
    public void recycle(){

    }
}
