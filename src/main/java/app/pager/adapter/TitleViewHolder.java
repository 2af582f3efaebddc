/*
 * Holds a row view and its title TextView, looked up once when the holder is built so binding code
 * can reuse it.
 */
package app.pager.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;

public final class TitleViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.ax4);
    }

    public final TextView getTitleView() {
        return titleView;
    }
}
