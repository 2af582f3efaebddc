package app.pager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.camera.base.ui.filter.shutter.adapter.FilterPreviewLoader;
import app.cartoon.filter.Filter;
import app.share.CircleProgressView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One page of the camera's filter pager: the filter's preview and name, its download progress, and
 * a retry mark once a download failed (state 3). A tap on the page selects it; a tap on the mark
 * retries.
 */
public final class FilterPage {
    public final View itemView;
    public final ImageView previewView;
    public final TextView nameView;
    public final CircleProgressView progressView;
    public final ImageView retryView;
    public Filter filter;

    public FilterPage(View itemView) {
        this.itemView = itemView;
        previewView = itemView.findViewById(R.id.camera_filter_page_preview);
        nameView = itemView.findViewById(R.id.camera_filter_page_name);
        progressView = itemView.findViewById(R.id.camera_filter_page_progress);
        retryView = itemView.findViewById(R.id.camera_filter_page_retry);
    }

    public void bind(Filter filter, int position, Function1<Integer, Unit> selectListener, Function1<Integer, Unit> retryListener) {
        itemView.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.invoke(position);
            }
        });
        retryView.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.invoke(position);
            }
        });
        FilterPreviewLoader.display(filter.previewUrl, previewView);
        setFilter(filter, true);
    }

    /** Shows the filter's name and download state; the name only on a full update. */
    public void setFilter(Filter filter, boolean isApplyAll) {
        this.filter = filter;
        if (isApplyAll) {
            nameView.setText(filter.name);
        }
        boolean downloading = filter.downloadState == 1 || filter.downloadState == 4;
        progressView.setVisibility(downloading ? View.VISIBLE : View.GONE);
        progressView.setProgress(filter.progress);
        retryView.setVisibility(filter.downloadState == 3 ? View.VISIBLE : View.GONE);
    }
}
