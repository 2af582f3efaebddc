package app.widget.core.core.core.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/** A pager adapter with no pages, set on a pager that is being torn down. */
public class EmptyPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
