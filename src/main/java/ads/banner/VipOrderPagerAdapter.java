package ads.banner;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.vip.main.page.fragment.RetainedPagerFragment;

import kotlin.collections.CollectionsKt;

/**
 * 按标题缓存 fragment 的分页适配器
 */
public abstract class VipOrderPagerAdapter extends FragmentStatePagerAdapter {
    public final HashMap<String, Fragment> fragments;
    public final ArrayList<String> titles;

    public VipOrderPagerAdapter(ArrayList<String> titles, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = new HashMap<>();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // 必须重写 否则会自动状态还原
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // RetainedPagerFragment 不销毁
        if (object instanceof RetainedPagerFragment){
            return;
        }
        super.destroyItem(container, position, object);
        if (CollectionsKt.contains(fragments.values(), object)){
            fragments.values().remove(object);
        }
        String title = CollectionsKt.getOrNull(titles, position);
        if (title != null) {
            fragments.remove(title);
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        String title = CollectionsKt.getOrNull(titles, position);
        if (title == null) {
            title = CollectionsKt.first(titles);
        }
        return getOrCreateFragment(title);
    }

    public final Fragment getFragment(String title){
        return fragments.get(title);
    }

    public final Fragment getOrCreateFragment(String title) {
        Fragment fragment = fragments.get(title);
        if (fragment == null) {
            fragment = createFragment(title);
        }
        fragments.put(title, fragment);
        return fragment;
    }

    /** Drops the cached pages, so later getFragment lookups find none. */
    public final void release(){
        fragments.clear();
    }

    public final void clearTitles(){
        titles.clear();
    }

    public abstract Fragment createFragment(String fragment);
}
