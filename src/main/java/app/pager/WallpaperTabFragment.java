package app.pager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.prefs.PrefsClient;
import app.common.util.AppInfoFacade;

import app.report.entity.Label;
import app.wallpaper.ui.ClassifyAdapter;
import app.wallpaper.common.module.pager.ui.WallpaperTypePageFragment;
import app.feature.wallpaper.album.pager.WallpaperDataLoader;
import app.net.http.client.codec.ApiException;
import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;
import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;

/**
 * Category tabs above a pager with one page per category.
 */
public final class WallpaperTabFragment extends BaseWallpaperFragment {

    public final String logTag = StringDecoder.decode("");
    public boolean debugLogging;

    public WallpaperDataLoader tabLoader;
    public List<Label> tabs;
    public int selectedIndex = -1;
    public boolean tabsRequested;

    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        setLayoutId(R.layout.fragment_wall_paper);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!tabsRequested) {
            tabsRequested = true;
            loadTabs();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View tabRv = getView() == null ? null : getView().findViewById(R.id.rv_tab_Classify);
        if (tabRv instanceof RecyclerView) {
            ((RecyclerView) tabRv).addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect out, View view,
                                           RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(out, view, parent, state);
                    final int pos = parent.getChildAdapterPosition(view);
                    if (pos == 0) {
                        final Context context = parent.getContext();
                        out.left = DisplayUtils.dpToPx(context, 16.0f);
                    }
                }
            });
        }
        if (showBackButton()) {
            ((ImageView) (getView() == null ? null : getView().findViewById(R.id.ivBack))).setVisibility(View.VISIBLE);
            ((ImageView) (getView() == null ? null : getView().findViewById(R.id.ivBack))).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public void onVisible() {
        PrefsClient.putBoolean(AppInfoFacade.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), true);
        if (tabs == null || tabs.isEmpty()) {
            loadTabs();
        }
        EventReportKt.reportDurationEventDefault(
                StringDecoder.decode(""), null, null, null, null,
                null, null, null, null, null, null,
                2046, null
        );
    }

    public final void loadTabs() {
        if (debugLogging) {
            Log.d(logTag, StringDecoder.decode(""));
        }
        if (!isViewAlive()) {
            return;
        }
        tabLoader = new WallpaperDataLoader();
        final WallpaperDataLoader.Callback2<List<Label>> callback = new WallpaperDataLoader.Callback2<List<Label>>() {

            @Override
            public void onSuccess(List<Label> data) {
                if (!isViewAlive()) return;
                showContent();
                showTabs(data);
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isViewAlive()) return;
                showFailure();
            }
        };
        try {
            if (tabLoader != null) tabLoader.loadList(1, callback);
        } catch (ApiException e) {
            callback.onFail(-1, e.getMessage());
        }
    }

    public final void showTabs(List<Label> data) {
        tabs = data;
        final ClassifyAdapter classifyAdapter = new ClassifyAdapter(data, true);
        final Label first = CollectionsKt.getOrNull(data, 0);
        if (first != null) {
            first.setSelected(true);
        }
        classifyAdapter.setListener((pos, name) -> {
            final Label clicked = CollectionsKt.getOrNull(data, pos);
            if (clicked != null) {
                clicked.setSelected(true);
            }
            int index = 0;
            for (Label item : data) {
                item.setSelected(index == pos);
                index++;
            }
            classifyAdapter.notifyDataSetChanged();

            final View viewPager = getView() == null ? null : getView().findViewById(R.id.vp_template);
            if (viewPager instanceof ViewPager) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToTab(pos);
                    }
                });
            }
        });
        final View tabRv = getView() == null ? null : getView().findViewById(R.id.rv_tab_Classify);
        if (tabRv instanceof RecyclerView) {
            ((RecyclerView) tabRv).setAdapter(classifyAdapter);
        }
        final FragmentManager fm = getChildFragmentManager();
        final ItemFragmentPagerAdapter pageAdapter = new ItemFragmentPagerAdapter(data, fm, 1);
        final View vpTemplate = getView() == null ? null : getView().findViewById(R.id.vp_template);
        if (vpTemplate instanceof ViewPager) {
            ((ViewPager) vpTemplate).setAdapter(pageAdapter);
        }
        final View viewPagerView = getView() == null ? null : getView().findViewById(R.id.vp_template);
        if (viewPagerView instanceof ViewPager) {
            ((ViewPager) viewPagerView).setCurrentItem(0);
        }
        final View viewPagerView2 = getView() == null ? null : getView().findViewById(R.id.vp_template);
        if (viewPagerView2 instanceof ViewPager) {
            ((ViewPager) viewPagerView2).clearOnPageChangeListeners();
            ((ViewPager) viewPagerView2).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int pos) {
                    final Label current = CollectionsKt.getOrNull(data, pos);
                    if (current != null) {
                        current.setSelected(true);
                    }
                    int index = 0;
                    for (Label item : data) {
                        item.setSelected(index == pos);
                        index++;
                    }
                    ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.rv_tab_Classify))).smoothScrollToPosition(pos);
                    data.get(pos).setSelected(true);
                    index = 0;
                    for (Label item : data) {
                        item.setSelected(index == pos);
                        index++;
                    }
                    classifyAdapter.notifyDataSetChanged();

                    final Label label = CollectionsKt.getOrNull(data, pos);
                    if (label != null) {
                        final Fragment f = pageAdapter.getFragment(label.getId());
                        if (f instanceof WallpaperTypePageFragment) {
                            ((WallpaperTypePageFragment) f).loadIfEmpty();
                        }
                    }

                    if (getSelectedIndex() != pos) {
                        final Label label1 = CollectionsKt.getOrNull(data, pos);
                        EventReportKt.reportDetailEventDefault(
                                StringDecoder.decode(""), null,
                                StringDecoder.decode(""), null, null,
                                null, null, null, null, null,
                                label1 != null ? label1.getName() : null,
                                null, null, null, null,
                                null, null, 130042, null
                        );
                    }
                    setSelectedIndex(pos);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    private void scrollToTab(int pos) {
        final View viewPager = getView() == null ? null : getView().findViewById(R.id.vp_template);
        if (viewPager instanceof ViewPager) {
            ((ViewPager) viewPager).setCurrentItem(pos, true);
        }
    }

    public final void showContent() {
        final View zhanwei01 = getView() == null ? null : getView().findViewById(R.id.zhanwei_01);
        if (zhanwei01 != null) {
            zhanwei01.setVisibility(View.GONE);
        }
        final View zhanwei02 = getView() == null ? null : getView().findViewById(R.id.zhanwei_02);
        if (zhanwei02 != null) {
            zhanwei02.setVisibility(View.GONE);
        }
        final View failIv = getView() == null ? null : getView().findViewById(R.id.fail_iv);
        if (failIv instanceof ImageView) {
            ((ImageView) failIv).setVisibility(View.GONE);
        }
        final View failTv = getView() == null ? null : getView().findViewById(R.id.fail_tv);
        if (failTv instanceof TextView) {
            ((TextView) failTv).setVisibility(View.GONE);
        }
        final View tabRv = getView() == null ? null : getView().findViewById(R.id.rv_tab_Classify);
        if (tabRv instanceof RecyclerView) {
            ((RecyclerView) tabRv).setVisibility(View.VISIBLE);
        }
        final View vpTemplate = getView() == null ? null : getView().findViewById(R.id.vp_template);
        if (vpTemplate instanceof ViewPager) {
            ((ViewPager) vpTemplate).setVisibility(View.VISIBLE);
        }
    }

    public final void showFailure() {
        final View zhanwei01 = getView() == null ? null : getView().findViewById(R.id.zhanwei_01);
        if (zhanwei01 != null) {
            zhanwei01.setVisibility(View.VISIBLE);
        }
        final View zhanwei02 = getView() == null ? null : getView().findViewById(R.id.zhanwei_02);
        if (zhanwei02 != null) {
            zhanwei02.setVisibility(View.VISIBLE);
        }
        final View failIv = getView() == null ? null : getView().findViewById(R.id.fail_iv);
        if (failIv instanceof ImageView) {
            ((ImageView) failIv).setVisibility(View.VISIBLE);
        }
        final View failTv = getView() == null ? null : getView().findViewById(R.id.fail_tv);
        if (failTv instanceof TextView) {
            ((TextView) failTv).setVisibility(View.VISIBLE);
        }
        final View tabRv = getView() == null ? null : getView().findViewById(R.id.rv_tab_Classify);
        if (tabRv instanceof RecyclerView) {
            ((RecyclerView) tabRv).setVisibility(View.GONE);
        }
        final View vpTemplate = getView() == null ? null : getView().findViewById(R.id.vp_template);
        if (vpTemplate instanceof ViewPager) {
            ((ViewPager) vpTemplate).setVisibility(View.GONE);
        }
    }

}
