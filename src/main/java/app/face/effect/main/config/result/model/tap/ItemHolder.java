/*
 * Recycler view holder that looks up the icon, the title and the root container of one list row
 * once, so the adapter can bind rows without searching the layout again.
 */
package app.face.effect.main.config.result.model.tap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.lazyload.fragment.BaseRecyclerAdapter;
import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public final View clRoot;

    public final TextView tvTitle;

    public final ImageView ivIcon;

    /**
     * Each findViewById returns null when the row layout lacks that id, so these fields may be
     * null.
     */
    public ItemHolder(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        this.ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
        this.tvTitle = (TextView) v.findViewById(R.id.tv_title);
        this.clRoot = v.findViewById(R.id.cl_root);
    }

    public final View getClRoot() {
        return this.clRoot;
    }

    public final TextView getTvTitle() {
        return this.tvTitle;
    }

    public final ImageView getIvIcon() {
        return this.ivIcon;
    }
}
