package app.camera.tabs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.camera.main.ui.pager.DiscoveryTabPages;
import app.pager.BaseWallpaperFragment;
import app.lazyload.fragment.BaseFragment;
import app.camera.tabs.home.TabPagerAdapter;
import app.camera.core.StringDecoder;
import app.config4.FeatureConfig;

import kotlin.collections.CollectionsKt;

public final class TabsFragment extends BaseFragment {
  public final String tag = StringDecoder.decode("");
  public boolean debug;
  public final ArrayList<String> titles = new ArrayList<>();
  public TabPagerAdapter pagerAdapter;
  public boolean populated;

  @Override
  public void onResume() {
    super.onResume();
    if (!this.populated) {
      this.populated = true;
      this.setupTabs();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
  }

  public final void setupTabs() {
    if (this.debug) {
      Log.d(this.tag, StringDecoder.decode(""));
    }
    ArrayList<Fragment> fragments = new ArrayList<>();
    if (FeatureConfig.isAdTabEnabled()) {
      BaseWallpaperFragment ad = DiscoveryTabPages.INSTANCE.getAd();
      if (ad != null) {
        this.titles.add(this.getString(R.string.amd));
        fragments.add(ad);
      }
    }
    if (DiscoveryTabPages.INSTANCE.isAdReady()) {
      DiscoveryTabPages.INSTANCE.setAdPlaceholder(R.drawable.a4g);
      BaseWallpaperFragment fallbackAd = DiscoveryTabPages.INSTANCE.getFallbackAd();
      if (fallbackAd != null) {
        this.titles.add(this.getString(R.string.au4));
        fragments.add(fallbackAd);
      }
    }
    View rootView = this.getView();
    TabLayout tabLayout = (TabLayout) (rootView == null ? null
        : rootView.findViewById(com.filter.camera.lite.R.id.tab_layout));
    if (tabLayout != null) {
      View pagerRoot = this.getView();
      /**
       * 关联 ViewPager，建立 TabLayout 与 ViewPager 的联动。
       */
      tabLayout.setupWithViewPager((ViewPager) (pagerRoot == null ? null
          : pagerRoot.findViewById(com.filter.camera.lite.R.id.vp_container)));
      tabLayout.addOnTabSelectedListener(new TabSelectionListener());
    }
    FragmentManager childFragmentManager = this.getChildFragmentManager();
    /**
     * 创建一个 TabPagerAdapter，将 Fragment 列表转换成 ViewPager 可管理的数据源。
     */
    TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragments, childFragmentManager);
    this.pagerAdapter = pagerAdapter;
    View containerRoot = this.getView();
    ViewPager viewPager = (ViewPager) (containerRoot == null ? null
        : containerRoot.findViewById(com.filter.camera.lite.R.id.vp_container));
    if (viewPager != null) {
      viewPager.setAdapter(this.pagerAdapter);
      viewPager.addOnPageChangeListener(new TabPageListener(fragments));
    }
    Iterator<String> iterator = this.titles.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      String title = iterator.next();
      int index2 = index++;
      if (index2 < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      LayoutInflater layoutInflater = LayoutInflater.from(this.getActivity());
      View inflateRoot = this.getView();
      View tabView = layoutInflater.inflate(R.layout.x3,
          (ViewGroup) (inflateRoot == null ? null
              : inflateRoot.findViewById(com.filter.camera.lite.R.id.tab_layout)), false);
      TextView textView = (TextView) tabView.findViewById(R.id.b2x);
      textView.setText(title);
      // 首个标签默认加粗
      if (index2 == 0) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      }
      View tabRoot = this.getView();
      TabLayout tabLayout3 = (TabLayout) (tabRoot == null ? null
          : tabRoot.findViewById(com.filter.camera.lite.R.id.tab_layout));
      TabLayout.Tab selected;
      if (tabLayout3 == null) {
        selected = null;
      } else {
        selected = tabLayout3.getTabAt(index2);
      }
      if (selected != null) {
        selected.setCustomView(tabView);
      }
    }
    View visibilityRoot = this.getView();
    View tabs = (TabLayout) (visibilityRoot != null
        ? visibilityRoot.findViewById(com.filter.camera.lite.R.id.tab_layout) : null);
    if (tabs != null) {
      int visibility;
      if (this.titles.size() >= 2) {
        visibility = 0;
      } else {
        visibility = 8;
      }
      tabs.setVisibility(visibility);
    }
  }

  @Override
  public void initView(Bundle bundle) {
    super.initView(bundle);
    this.setContentView(R.layout.yk);
  }

  public TabsFragment() {
  }
}
