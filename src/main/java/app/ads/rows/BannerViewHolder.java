/*
 * Row holder for banner items that wraps the given view, rejecting a null view, while bind draws
 * nothing.
 */
package app.ads.rows;

import android.view.View;

import app.lazyload.fragment.BaseRecyclerAdapter;

import kotlin.jvm.internal.Intrinsics;

public class BannerViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public BannerViewHolder(View v) {
        super(v);
        // Runs after super(v), as Java requires; a null view throws NullPointerException here.
        Intrinsics.checkNotNullParameter(v, "v");
    }

    public void bind(int position) {
    }
}
