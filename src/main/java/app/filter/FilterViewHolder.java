/*
 * Holds the views of one filter cell, fills them from an UnlockConfig and routes taps on the cell.
 * bind must run before a tap matters, because onClick reads the config and position that bind
 * stores. A tap sets config.autoPlay, which updateSelectState reads as the selected flag. Taps are
 * throttled by ClickGuard. A paid item whose id is in AdapterMap.ids goes to the value listener;
 * any other item goes to the indexed callback.
 */
package app.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.ClickGuard;
import com.lanvorio.mmcameracts.R;
import app.promotion.listener.IndexedCallback;
import app.promotion.listener.ValueCallback2;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;
import photoeditor.premium.unlock.ui.dialog.AdConfigProxy;
import photoeditor.premium.unlock.ui.dialog.AdConfig;
import photoeditor.premium.unlock.ui.dialog.config.AdapterMap;

public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ValueCallback2 listener;

    public IndexedCallback callback;

    public TextView nameView;
    public ImageView iconView;
    public ImageView needBuyTip;
    public View obscurationView;
    public View unlockView;

    public ImageView selectView;

    public SeekBar progressBar;
    public UnlockConfig config;
    /**
     * Adapter position recorded by bind and passed unchanged to both callbacks.
     */
    public int position;

    public FilterViewHolder(@NonNull android.view.View itemView, IndexedCallback callback, ValueCallback2 listener) {
        super(itemView);

        this.callback = callback;
        this.listener = listener;

        iconView = (ImageView) itemView.findViewById(R.id.iv_icon_view);

        selectView = (ImageView) itemView.findViewById(R.id.iv_icon_select_view);
        // The selected-state background is set once here; later selection changes only toggle
        // setSelected on this view.
        selectView.setBackgroundResource(R.drawable.cutout_res_round_selected_bg);

        nameView = (TextView) itemView.findViewById(R.id.tv_name_view);
        needBuyTip = (ImageView) itemView.findViewById(R.id.iv_need_buy_tip);
        obscurationView = itemView.findViewById(R.id.obscuration_view);
        unlockView = itemView.findViewById(R.id.ll_unlock);
        progressBar = (SeekBar) itemView.findViewById(R.id.sb_download_progress);
        // The whole cell is the tap target, not just the icon.
        itemView.setOnClickListener(this);
    }

    public void recycle() {

    }

    @Override
    public void onClick(View view) {
        // Taps that ClickGuard rejects are dropped before any state changes.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }

        if (config != null) {
            // This only marks the config. The cell's look changes when updateSelectState runs on a
            // later bind, not here.
            config.autoPlay = true;

            // Both conditions must hold and the listener must be set for onSelect to run.
            // Otherwise the tap falls through to callback, even for a paid item whose id is absent
            // from AdapterMap.ids.
            if (listener != null && config.needBuy && AdapterMap.ids.contains(String.valueOf(config.id))) {
                listener.onSelect(position, config);
            } else if (callback != null) {
                callback.onItemClick(position, config);
            }
        }
    }

    public final void updateSelectState(UnlockConfig item) {
        // 选择状态
        obscurationView.setVisibility(View.GONE);
        // The original (id 1000) hides its label and shows selection on the icon itself. Every
        // other item keeps its label and shows selection on the overlay view.
        if (item.id == 1000) {
            nameView.setVisibility(View.GONE);
            iconView.setSelected(item.autoPlay);
            selectView.setSelected(false);
        } else {
            nameView.setVisibility(View.VISIBLE);
            iconView.setSelected(false);
            selectView.setSelected(item.autoPlay);
        }
    }

    public void bind(int position, UnlockConfig item) {
        this.position = position;
        this.config = item;
        nameView.setText(item.name);
        iconView.setTag(null);
        // A download progress bar appears only for enabled configs and shows config.progress.
        if (config.enabled) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(config.progress);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        iconView.setImageResource(item.iconRes);
        if (config.needBuy && AdapterMap.ids.contains(String.valueOf(config.id))) {
            unlockView.setVisibility(View.GONE);
        } else {
            unlockView.setVisibility(View.GONE);
        }
        // Reset first because holders are reused. Without this, a cell that last showed a paid
        // item would keep its tip.
        needBuyTip.setVisibility(View.GONE);
        if (config.needBuy) {
            needBuyTip.setVisibility(View.VISIBLE);
            AdConfig adConfig = AdConfigProxy.instance.getAdConfig();
            // The tip shows the vip icon when an available ad config exists and the try icon
            // otherwise.
            if (adConfig != null && adConfig.isAvailable()) {
                // vip
                needBuyTip.setImageResource(R.drawable.icon_vip);
            } else {
                // try
                needBuyTip.setImageResource(R.drawable.icon_try);
            }
        }

        // Applied last so the selection look follows the config just bound.
        updateSelectState(item);

    }
}
