package app.filter.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import app.share.CircleProgressView;
import app.share.FilterPanelView;

import app.camera.core.ImageLoader;
import app.camera.ClickGuard;
import app.cartoon.filter.Filter;
import app.promotion.listener.IndexedCallback;
import app.promotion.listener.ValueCallback2;
import photoeditor.premium.unlock.ui.dialog.data.ResourceItem;

/**
 * One cell of the filter list, showing thumbnail, name and either a selection mark or an intensity
 * ring.
 */
public class FilterCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Context context;
    public IndexedCallback<Filter> listener;
    public ImageView thumbnail;
    public View background;
    public ImageView checkMark;
    public Filter filter = null;
    public TextView labelText;
    public CircleProgressView progressView;

    public FilterCellHolder(View itemView, IndexedCallback<Filter> listener, ValueCallback2<Filter> map, FilterPanelView.EditMode mode) {
        super(itemView);
        this.context = itemView.getContext();
        this.listener = listener;
        thumbnail = itemView.findViewById(R.id.zy);
        background = itemView.findViewById(R.id.ak1);
        checkMark = itemView.findViewById(R.id.zw);
        labelText = itemView.findViewById(R.id.b0f);
        progressView = itemView.findViewById(R.id.an6);
        progressView.setMode(1001);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored before bind, for enabled filters, and when ClickGuard.canClick
        // refuses; position is always passed as 0.
        if (ClickGuard.canClick() && null != filter && !filter.enabled) {
            listener.onItem(0, filter);
        }
    }

    public void onRecycle() {
    }

    /**
     * Partial rebind that refreshes only selection or intensity, leaving the thumbnail and label
     * text as bound before.
     */
    public void bindPayload(ResourceItem item, Object selectId) {
        filter = item.filter;
        // An enabled filter shows its intensity ring in place of the selection mark.
        if (filter.enabled) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(filter.progress);
            checkMark.setVisibility(View.GONE);
            background.setBackgroundResource(R.color.si);
        } else {
            bindItem(item, (Filter) selectId);
        }
    }

    public final void bindItem(ResourceItem item, Filter selectId) {
        progressView.setVisibility(View.GONE);
        // Selection is found by equals against the selected Filter, so a null selection leaves
        // every cell unchecked.
        boolean checked = selectId != null && selectId.equals(item.filter);
        thumbnail.setSelected(checked);
        if (!checked ||
                "Original".equals(selectId.name)) {
            checkMark.setVisibility(View.GONE);
            background.setBackgroundResource(R.color.si);
        } else {
            background.setBackgroundResource(R.drawable.n7);
            checkMark.setVisibility(View.VISIBLE);
            labelText.setVisibility(View.VISIBLE);
        }

        // The "Original" label stays hidden regardless of selection.
        if ("Original".equals(item.filter.name)) {  // filter unselect
            checkMark.setSelected(false);
            labelText.setVisibility(View.GONE);
        }
    }

    public void bind(ResourceItem item, Object selectId, Bitmap bitmap) {
        filter = item.filter;
        // bind data
        labelText.setText(filter.name);
        // Clearing the tag stops a recycled cell from carrying over the previous item's tag.
        thumbnail.setTag(null);
        if (!"Original".equals(filter.name)) {
            // Type 0 loads from the app's assets, type 1 from filter.previewUrl through Glide; any other
            // type, and "Original", loads no image here.
            if (filter.type == 0) {
                String url = Uri.parse("file:///android_asset/" + filter.previewUrl).getPath();
                ImageLoader.loadUrl(thumbnail, url);
            } else if (filter.type == 1) {
                Glide.with(context)
                        .load(ImageLoader.addWebpFormat(filter.previewUrl))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(thumbnail);
            }
        }


        if ("Original".equals(item.filter.name)) {
            thumbnail.setBackgroundResource(R.color.si);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            thumbnail.setBackgroundResource(R.color.k2);
            thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Shown again here because bindItem may have hidden it for an earlier "Original" item in
        // this recycled cell.
        labelText.setVisibility(View.VISIBLE);
        if (filter.enabled) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(filter.progress);
            checkMark.setVisibility(View.GONE);
            background.setBackgroundResource(R.color.si);
        } else {
            bindItem(item, (Filter) selectId);
        }
    }

}
