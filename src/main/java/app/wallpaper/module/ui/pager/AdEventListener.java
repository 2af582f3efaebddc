package app.wallpaper.module.ui.pager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.common.util.AppInfoFacade;
import app.prefs.PrefsClient;

import app.wallpaper.ui.ClassifyAdapter;
import app.report.entity.Label;
import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdEventListener extends BaseTask {

    public AlbumBucketCallback albumCallback;
    public boolean debug;
    public boolean loaded;

    public List<Label> mCropSubMenu;

    public final String shadowBitmap = StringDecoder.decode("");
    public int currentPosition = -1;

    public final void loadData() {
        if (this.debug) {
            Log.d(this.shadowBitmap, StringDecoder.decode(""));
        }
        if (!isActive()) {
            return;
        }
        AlbumBucketCallback albumBucketCallback = new AlbumBucketCallback();
        this.albumCallback = albumBucketCallback;
        albumBucketCallback.fetch(new AlbumBucketCallback.Callback2<List<Label>>() {
            @Override
            public void onSuccess(List<Label> list) {
                Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
                if (AdEventListener.this.isActive()) {
                    AdEventListener.this.showContent();
                    AdEventListener.this.setData(list);
                }
            }

            @Override
            public void onFail(int i, String str) {
                if (AdEventListener.this.isActive()) {
                    AdEventListener.this.showFailure();
                }
            }
        });
    }

    public final void setData(final List<Label> list) {
        this.mCropSubMenu = list;
        final ClassifyAdapter classifyAdapter = new ClassifyAdapter(list, false);
        final Label label = (Label) CollectionsKt.getOrNull((List) list, 0);
        if (label != null) {
            label.setSelected(true);
        }
        classifyAdapter.setOnClickSubMenu(new ClassifyAdapter.OnClickSubMenu() {
            @Override
            public final void onClick(int i, String str) {
                AdEventListener.onTabClick(list, classifyAdapter, AdEventListener.this, i, str);
            }
        });
        View view = getView();
        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(IdRes2.rv_tab_Classify));
        if (recyclerView != null) {
            recyclerView.setAdapter(classifyAdapter);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, StringDecoder.decode(""));
        final ItemFragmentPagerAdapter itemFragmentPagerAdapter = new ItemFragmentPagerAdapter(list, childFragmentManager, 0);
        View view2 = getView();
        ViewPager viewPager = (ViewPager) (view2 == null ? null : view2.findViewById(IdRes2.vp_template));
        if (viewPager != null) {
            viewPager.setAdapter(itemFragmentPagerAdapter);
        }
        View view3 = getView();
        ViewPager viewPager2 = (ViewPager) (view3 == null ? null : view3.findViewById(IdRes2.vp_template));
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(0);
        }
        View view4 = getView();
        ViewPager viewPager3 = (ViewPager) (view4 == null ? null : view4.findViewById(IdRes2.vp_template));
        if (viewPager3 == null) {
            return;
        }
        viewPager3.clearOnPageChangeListeners();
        viewPager3.addOnPageChangeListener(new PageChangeListener(list, this, classifyAdapter, itemFragmentPagerAdapter));
    }

    public static final void onTabClick(final List list, ClassifyAdapter classifyAdapter, final AdEventListener adEventListener, final int i, String str) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(classifyAdapter, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(adEventListener, StringDecoder.decode(""));
        Label label = (Label) CollectionsKt.getOrNull(list, i);
        if (label != null) {
            label.setSelected(true);
        }
        int index = 0;
        for (Object obj : list) {
            int next = index + 1;
            ((Label) obj).setSelected(index == i);
            index = next;
        }
        classifyAdapter.notifyDataSetChanged();
        View view = adEventListener.getView();
        ViewPager viewPager = (ViewPager) (view == null ? null : view.findViewById(IdRes2.vp_template));
        if (viewPager == null) {
            return;
        }
        viewPager.post(new Runnable() {
            @Override
            public final void run() {
                AdEventListener.scrollToPage(adEventListener, i);
            }
        });
    }

    public final void showContent() {
        View view = getView();
        View placeholder1 = view == null ? null : view.findViewById(IdRes2.zhanwei_01);
        if (placeholder1 != null) {
            placeholder1.setVisibility(8);
        }
        View view2 = getView();
        View placeholder2 = view2 == null ? null : view2.findViewById(IdRes2.zhanwei_02);
        if (placeholder2 != null) {
            placeholder2.setVisibility(8);
        }
        View view3 = getView();
        ImageView imageView = (ImageView) (view3 == null ? null : view3.findViewById(IdRes2.fail_iv));
        if (imageView != null) {
            imageView.setVisibility(8);
        }
        View view4 = getView();
        TextView textView = (TextView) (view4 == null ? null : view4.findViewById(IdRes2.fail_tv));
        if (textView != null) {
            textView.setVisibility(8);
        }
        View view5 = getView();
        RecyclerView recyclerView = (RecyclerView) (view5 == null ? null : view5.findViewById(IdRes2.rv_tab_Classify));
        if (recyclerView != null) {
            recyclerView.setVisibility(0);
        }
        View view6 = getView();
        ViewPager viewPager = (ViewPager) (view6 == null ? null : view6.findViewById(IdRes2.vp_template));
        if (viewPager != null) {
            viewPager.setVisibility(0);
        }
    }

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        super.onViewCreated(view, bundle);
        View root = getView();
        RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(IdRes2.rv_tab_Classify));
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new ItemSpacing());
        }
        if (hasBackButton()) {
            View root2 = getView();
            ImageView imageView = (ImageView) (root2 == null ? null : root2.findViewById(IdRes2.ivBack));
            imageView.setVisibility(0);
            View root3 = getView();
            ImageView imageView2 = (ImageView) (root3 == null ? null : root3.findViewById(IdRes2.ivBack));
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    AdEventListener.onBackClick(AdEventListener.this, view2);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.loaded) {
            return;
        }
        this.loaded = true;
        loadData();
        EventReportKt.trackEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    public final void setCurrentPosition(int i) {
        this.currentPosition = i;
    }

    public final void showFailure() {
        View view = getView();
        View placeholder1 = view == null ? null : view.findViewById(IdRes2.zhanwei_01);
        if (placeholder1 != null) {
            placeholder1.setVisibility(0);
        }
        View view2 = getView();
        View placeholder2 = view2 == null ? null : view2.findViewById(IdRes2.zhanwei_02);
        if (placeholder2 != null) {
            placeholder2.setVisibility(0);
        }
        View view3 = getView();
        ImageView imageView = (ImageView) (view3 == null ? null : view3.findViewById(IdRes2.fail_iv));
        if (imageView != null) {
            imageView.setVisibility(0);
        }
        View view4 = getView();
        TextView textView = (TextView) (view4 == null ? null : view4.findViewById(IdRes2.fail_tv));
        if (textView != null) {
            textView.setVisibility(0);
        }
        View view5 = getView();
        RecyclerView recyclerView = (RecyclerView) (view5 == null ? null : view5.findViewById(IdRes2.rv_tab_Classify));
        if (recyclerView != null) {
            recyclerView.setVisibility(8);
        }
        View view6 = getView();
        ViewPager viewPager = (ViewPager) (view6 == null ? null : view6.findViewById(IdRes2.vp_template));
        if (viewPager != null) {
            viewPager.setVisibility(8);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        ViewPager viewPager = (ViewPager) (view == null ? null : view.findViewById(IdRes2.vp_template));
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    public static final void scrollToPage(AdEventListener adEventListener, int i) {
        Intrinsics.checkNotNullParameter(adEventListener, StringDecoder.decode(""));
        View view = adEventListener.getView();
        ViewPager viewPager = (ViewPager) (view == null ? null : view.findViewById(IdRes2.vp_template));
        if (viewPager != null) {
            viewPager.setCurrentItem(i, true);
        }
    }

    public static final void onBackClick(AdEventListener adEventListener, View view) {
        Intrinsics.checkNotNullParameter(adEventListener, StringDecoder.decode(""));
        Activity activity = adEventListener.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        setContentLayout(LayoutRes.fragment_wall_paper);
    }

    @Override
    public void onVisible() {
        PrefsClient.putBoolean(AppInfoFacade.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), true);
        List<Label> list = this.mCropSubMenu;
        if (list == null || list.isEmpty()) {
            loadData();
        }
    }
}
