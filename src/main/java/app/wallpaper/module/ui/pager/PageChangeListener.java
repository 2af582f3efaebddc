package app.wallpaper.module.ui.pager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.wallpaper.ui.ClassifyAdapter;
import app.wallpaper.module.ui.pager.tab.PageFragment;
import app.report.entity.Label;
import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;

import kotlin.collections.CollectionsKt;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final List<Label> list;

    public final AdEventListener eventListener;

    public final ClassifyAdapter adapter;

    public final ItemFragmentPagerAdapter pagerAdapter;

    public PageChangeListener(List<Label> list, AdEventListener adEventListener, ClassifyAdapter classifyAdapter, ItemFragmentPagerAdapter itemFragmentPagerAdapter) {
        this.list = list;
        this.eventListener = adEventListener;
        this.adapter = classifyAdapter;
        this.pagerAdapter = itemFragmentPagerAdapter;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        Label label = (Label) CollectionsKt.getOrNull((List) this.list, i);
        if (label != null) {
            label.setSelected(true);
        }
        int index = 0;
        for (Object obj : this.list) {
            int next = index + 1;
            ((Label) obj).setSelected(index == i);
            index = next;
        }
        View view = this.eventListener.getView();
        ((RecyclerView) (view == null ? null : view.findViewById(IdRes2.rv_tab_Classify))).smoothScrollToPosition(i);
        List<Label> list = this.list;
        list.get(i).setSelected(true);
        int index2 = 0;
        for (Object obj2 : list) {
            int next2 = index2 + 1;
            ((Label) obj2).setSelected(index2 == i);
            index2 = next2;
        }
        this.adapter.notifyDataSetChanged();
        Label label2 = (Label) CollectionsKt.getOrNull((List) this.list, i);
        if (label2 != null) {
            Fragment fragment = this.pagerAdapter.findFragment(label2.getId());
            if (fragment instanceof PageFragment) {
                ((PageFragment) fragment).onTabSelected();
            }
        }
        if (this.eventListener.getCurrentPosition() != i) {
            String eventKey = StringDecoder.decode("");
            String eventPage = StringDecoder.decode("");
            Label label3 = (Label) CollectionsKt.getOrNull((List) this.list, i);
            EventReportKt.trackEventDetail(eventKey, null, eventPage, null, null, null, null, null, null, null, label3 != null ? label3.getName() : null, null, null, null, null, null, null, 130042, null);
        }
        this.eventListener.setCurrentPosition(i);
    }
}
