package app.lazyload.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The trailing row of a load-more adapter: a spinner while the next page loads, "no more" at the
 * end, and a tap-to-retry text after a network error. COMPLETE and NONE show nothing.
 */
public final class LoadingFooterViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public final LoadStateFooterAdapter<?> adapter;
    public final ProgressBar progressView;
    public final TextView textView;

    public LoadingFooterViewHolder(@NotNull View itemView, @NotNull LoadStateFooterAdapter<?> adapter) {
        super(itemView);
        this.adapter = adapter;
        this.progressView = itemView.findViewById(R.id.footer_progress);
        this.textView = itemView.findViewById(R.id.footer_text);
        itemView.setOnClickListener(v -> {
            if (this.adapter.getLoadState() != LoadState.NET_ERROR) {
                return;
            }
            this.adapter.setLoadState(LoadState.LOADING);
            Function0<Unit> retry = this.adapter.getRetryCallback();
            if (retry != null) {
                retry.invoke();
            }
        });
    }

    public void bindState(LoadState state) {
        switch (state) {
            case LOADING:
                show(true, R.string.footer_loading);
                break;
            case NO_DATA:
                show(false, R.string.footer_no_more);
                break;
            case NET_ERROR:
                show(false, R.string.footer_retry);
                break;
            default:
                itemView.setVisibility(View.GONE);
                break;
        }
    }

    private void show(boolean loading, int textRes) {
        itemView.setVisibility(View.VISIBLE);
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(textRes);
    }
}
