package app.camera.tabs;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.pager.BaseWallpaperFragment;

import kotlin.collections.CollectionsKt;

public final class TabPageListener implements ViewPager.OnPageChangeListener {
  public final ArrayList<Fragment> fragments;

  @Override
  public void onPageScrollStateChanged(int n) {
  }

  @Override
  public void onPageSelected(int n) {
    Object object = CollectionsKt.getOrNull(this.fragments, n);
    BaseWallpaperFragment task;
    if (object instanceof BaseWallpaperFragment) {
      task = (BaseWallpaperFragment) object;
    } else {
      task = null;
    }
    if (task != null) {
      task.onVisible();
    }
  }

  @Override
  public void onPageScrolled(int n, float f, int n2) {
  }

  public TabPageListener(ArrayList<Fragment> arrayList) {
    this.fragments = arrayList;
  }
}
