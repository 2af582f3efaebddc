package app.ads.common.common.common.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter with no pages. Written from its caller: the photo preview sets it on its pager to
 * drop the pages of the adapter it replaces.
 */
public final class AdConfig extends PagerAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
