/*
 * Listener for ViewPager page events whose three callbacks are empty, so adding it to the main
 * pager changes nothing.
 */
package app.attribution;

import androidx.viewpager.widget.ViewPager;

public final class ItemSpacing implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
