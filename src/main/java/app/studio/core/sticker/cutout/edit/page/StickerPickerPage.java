package app.studio.core.sticker.cutout.edit.page;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import com.liulishuo.filedownloader.BaseDownloadTask;

import app.page.BasePage;
import app.section.Section;
import app.anim.AnimationHelper;
import app.promotion.listener.BannerOpener;
import app.studio.core.sticker.cutout.host.StickerStoreHost;
import app.stats.bridge.StatsFacade;
import app.sticker.model.CategoryInfo;
import app.material.listener.TaskListener;
import app.cache.listener.Downloader;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerCategory;
import app.sticker.resource.item.StickerResourceApi;
import app.cache.listener.DownloadCallback;
import app.cache.listener.TaskNotifier;
import app.sticker.pager.list.StickerCallbackDispatcher;
import app.sticker.list.StickerListAdapter;
import app.sticker.list.TopicPagerAdapter;
import app.classify.factory.StickerClassifyFragment;
import com.filter.camera.lite.store.classify.factory.ClassifyFactory;
import app.share.DragLayout;
import app.share.DragViewLayout;
import app.share.ExceptionStateView;
import app.share.NoScrollViewPager;

public class StickerPickerPage extends BasePage<StickerStoreHost> implements View.OnClickListener, ExceptionStateView.ReloadListener, BannerOpener {
    public static final Integer PAGE_SIZE = 7;
    public static final Integer PAGE_SIZE_LARGE = 80;
    public NoScrollViewPager mCropSubMenu;
    public ExceptionStateView stateView;
    public DragViewLayout dragLayout;
    public TabLayout tabLayout;
    public TextView titleView;
    public StickerCallbackDispatcher dispatcher;
    public Context context;
    public boolean attached = false;
    public String pendingTag = "";
    public int pageType;
    public boolean shadowPass = false;
    public TopicPagerAdapter topicAdapter;
    public String pageName;

    public StickerPickerPage(int type) {
        this.pageType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vb;
    }

    @Override
    public void onViewReady() {
        attached = true;
        context = this.view.getContext();
        dragLayout = (DragViewLayout) this.view.findViewById(R.id.b76);
        View view = LayoutInflater.from(context).inflate(R.layout.a1q, null);
        tabLayout = (TabLayout) view.findViewById(R.id.arp);
        stateView = (ExceptionStateView) view.findViewById(R.id.ob);
        mCropSubMenu = (NoScrollViewPager) view.findViewById(R.id.b6l);
        mCropSubMenu.setId(View.generateViewId());
        mCropSubMenu.setNoScroll(false);
        mCropSubMenu.setBackgroundColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
        dragLayout.setDragContent(view);
        dragLayout.setDragEnable(true);
        stateView.setReloadOnclickListener(this);
        dragLayout.setOnStateChangeListener(new DragLayout.OnStateChangeListener() {
            @Override
            public void onOffsetChanged(int percentage, float fraction, int option) {
                if (data != null) {
                    data.onPageScrolled(percentage, fraction, option);
                }
            }

            @Override
            public void onStateChanged(int pos) {
                if (data != null) {
                    data.onPageChanged(pos);
                }
                // Page 0 is not refreshed. Any other state asks the topic adapter to reload its
                // pages.
                if (pos != 0) {
                    PagerAdapter pagerAdapter = mCropSubMenu.getAdapter();
                    if (pagerAdapter instanceof TopicPagerAdapter) {
                        ((TopicPagerAdapter) pagerAdapter).refresh();
                    }
                }
            }

        });
        dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A one-shot listener that detaches on the first layout pass. The null check
                // covers a layout pass arriving after dragLayout is no longer set.
                if (dragLayout == null) return;
                dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        View ivClose = this.view.findViewById(R.id.j8);
        View ivSure = this.view.findViewById(R.id.amz);
        titleView = this.view.findViewById(R.id.b0f);
        ivSure.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        if (section != null) {
            titleView.setText(section.title);
            // In section 23106 the close button is shown only if setShadowPass(true) was called
            // before the view was initialised. Changing it later has no effect on the button.
            if (section.sectionId == 23106) {
                if (shadowPass) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
            } else {
                ivClose.setVisibility(View.VISIBLE);
            }
        }
        showLoading();
        if (data != null) {
            data.onInit(pageType);
        }

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.j8:
                if (data != null) {
                    data.close();
                }
                break;
            case R.id.amz:
                if (data != null) {
                    data.onApply();
                }
                break;
        }
    }

    @Override
    public void open(StickerItem item) {
        // Ignored after destroy, with no host, or for a null item.
        if (!attached || data == null || item == null) return;
        data.onItemClick(item, this);
    }

    public void setShadowPass(boolean shadowPass) {
        this.shadowPass = shadowPass;
    }

    @Override
    public void onDetach() {
        // attached is cleared first, so callbacks still in flight see a detached page and skip
        // touching the views that are nulled below.
        attached = false;
        this.view = null;
        tabLayout = null;
        stateView = null;
        mCropSubMenu = null;
        context = null;
        // The dispatcher is released and dropped so later list callbacks stop at the null check.
        if (dispatcher != null) dispatcher.releaseAll();
        dispatcher = null;
    }

    /**
     * Flow is LOADING, then the repository callback, then either applyTopicList or an error state.
     * Both callbacks are ignored once onDetach has cleared attached, because stateView and
     * tabLayout are null by then.
     */
    public final void loadCategories() {
        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        StickerResourceApi.INSTANCE.fetchStickerCategories(this.view.getContext(), pageType, new TaskListener<List<CategoryInfo>>() {
            @Override
            public void onSuccess(List<CategoryInfo> data, boolean fromCache) {
                if (!isAttached()) return;
                applyTopicList(data, fromCache);
            }

            @Override
            public void onError(app.store.code.StoreResultCode errorCode) {
                if (!isAttached()) return;
                // CODE_DATA_NULL maps to the empty view and CODE_NO_NETWORK to the no-network
                // view. Every other code, including ones added later, falls through to the generic
                // error view.
                switch (errorCode) {

                    case CODE_NO_NETWORK:
                        stateView.setLayoutState(ExceptionStateView.LayoutState.NO_NET);
                        break;
                    case CODE_REQUEST_ERROR:
                    case CODE_UN_KNOW:
                    case CODE_RESPONSE_NOT_OK:
                    case CODE_PAGE_SIZE_ERROR:
                    case CODE_RESPONSE_SERVICE_ERROR:
                        stateView.setLayoutState(ExceptionStateView.LayoutState.ERROR);
                        break;
                    case CODE_DATA_NULL:
                        stateView.setLayoutState(ExceptionStateView.LayoutState.EMPTY);
                        break;
                    default:
                        stateView.setLayoutState(ExceptionStateView.LayoutState.ERROR);
                        break;
                }
            }
        });
    }

    /**
     * Sets LOADING itself and then calls loadCategories, which sets it again. It runs from
     * onViewReady, so stateView must already be bound when it is called.
     */
    public final void showLoading() {
        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        loadCategories();
    }

    /**
     * Called only from the category load callback, and returns early once the page is destroyed.
     * It builds one StickerClassifyFragment and one StickerListAdapter per category, in the order of data, so
     * tab i, pager page i and data.get(i) always line up.
     */
    public final void applyTopicList(List<CategoryInfo> data, Boolean fromCache) {
        if (!isAttached()) return;
        stateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
        ArrayList<StickerClassifyFragment> adapters = new ArrayList<>();
        SparseArray<StickerListAdapter> adapterMap = new SparseArray<>();
        for (CategoryInfo info : data) {
            StickerListAdapter listAdapter = new StickerListAdapter(info.getClassifyId(), info.getClassifyName(), false);
            listAdapter.setListener(new AdSettings());
            listAdapter.setFromSource(pageName);
            StickerClassifyFragment map = ClassifyFactory.newInstance(info.getClassifyId(), info.getClassifyName(), pageType);
            map.setBannerOpener(this);
            map.bindAdapter(true, listAdapter);
            // The dispatcher finds list adapters by classifyId. If two categories share an id, the
            // later adapter replaces the earlier one, and callbacks for that id reach only the
            // last one.
            adapterMap.put(info.getClassifyId(), listAdapter);
            adapters.add(map);
            // A blank tab is added for each category here. Custom views are set on these same tabs
            // by index further down, which relies on setupWithViewPager(..., false) keeping them.
            tabLayout.addTab(tabLayout.newTab());
        }
        // autoRefresh is false, so the tabs added above stay in place and are not rebuilt from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(mCropSubMenu, false);
        topicAdapter = new TopicPagerAdapter(adapters, ((FragmentActivity) context).getSupportFragmentManager());
        mCropSubMenu.setAdapter(topicAdapter);
        if (mCropSubMenu.getParent() != null && mCropSubMenu.getParent() instanceof ViewGroup) {
            AnimationHelper.removeFromParent((ViewGroup) mCropSubMenu.getParent());
        }
        // The dispatcher is created only after all list adapters exist. Until then,
        // handleLoadError, updateTopics and setTopicsSafe return early because dispatcher is null.
        dispatcher = new StickerCallbackDispatcher(adapterMap);
        // With a single category the tab strip is hidden. An empty list still shows the DATA
        // state, but with no tabs or pages.
        if (data.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < data.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.aan, tabLayout, false);
                TextView textView = view.findViewById(R.id.b2x);
                textView.setText(data.get(i).getClassifyName());
                // This relies on getTabAt(i) being non-null for every i below data.size(), which
                // holds because one tab was added per category above.
                tabLayout.getTabAt(i).setCustomView(textView);
            }
        }
    }


    @Override
    public void onReload() {
        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        loadCategories();
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
        if (section != null && titleView != null) {
            titleView.setText(section.title);
        }
        // The page name used for stats and downloads is set here, so events logged before the
        // first section change carry a null pageName.
        this.pageName = "cutout_edit_page";
    }

    public final boolean isAttached() {
        return attached;
    }

    public final void loadStickerList(final int classifyId, final int page) {
        // Sticker pages ask for PAGE_SIZE_LARGE (80) items per request, while topic pages
        // (pageType 4) use PAGE_SIZE (7).
        StickerResourceApi.INSTANCE.fetchTopicMoreByType(context, classifyId, page, PAGE_SIZE_LARGE, 5,
                new TaskListener<List<StickerItem>>() {
                    @Override
                    public void onSuccess(List<StickerItem> data, boolean fromCache) {
                        updateTopics(data, fromCache, classifyId);
                    }

                    @Override
                    public void onError(app.store.code.StoreResultCode errorCode) {
                        handleLoadError(errorCode, classifyId);
                    }
                });
    }

    /**
     * Per-category version of the page-level error mapping in loadCategories. Results go to the
     * dispatcher by classifyId instead of to the whole-page state view.
     */
    public final void handleLoadError(app.store.code.StoreResultCode errorCode, int classifyId) {
        if (!isAttached() || dispatcher == null) return;
        switch (errorCode) {

            case CODE_NO_NETWORK:
                dispatcher.dispatchFirst(classifyId);
                break;
            case CODE_REQUEST_ERROR:
            case CODE_UN_KNOW:
            case CODE_RESPONSE_NOT_OK:
            case CODE_PAGE_SIZE_ERROR:
            case CODE_RESPONSE_SERVICE_ERROR:
                dispatcher.dispatchSecond(classifyId);
                break;
            case CODE_DATA_NULL:
                dispatcher.dispatchThird(classifyId);
                break;
            default:
                dispatcher.dispatchSecond(classifyId);
                break;
        }
    }

    public final void updateTopics(List<StickerItem> items, boolean fromCache, int classifyId) {
        if (!isAttached() || dispatcher == null) return;
        dispatcher.setItems(classifyId, items, fromCache);
    }

    public final void setTopicsSafe(List<StickerCategory> items, boolean fromCache, int classifyId) {
        if (!isAttached() || dispatcher == null) return;
        dispatcher.setTopics(classifyId, items, fromCache, true);
    }

    public final void loadStickerTopics(int classifyId, int categoryId) {
        StickerResourceApi.INSTANCE.fetchTopics(context, this.pageType, classifyId, PAGE_SIZE, categoryId,
                new TaskListener<List<StickerCategory>>() {
                    @Override
                    public void onSuccess(List<StickerCategory> data, boolean fromCache) {
                        setTopicsSafe(data, fromCache, classifyId);
                    }

                    @Override
                    public void onError(app.store.code.StoreResultCode code) {
                        handleLoadError(code, classifyId);
                    }
                });
    }

    public class AdSettings implements app.sticker.core.feature.manager.listener.StickerListListener {
        @Override
        public void onItemClick(String moreUrl, String classifyTag) {
            // Section 23105 is logged as "sticker" and 23106 as "status_text". Any other section
            // logs an empty type. This reads data without a null check, so a Section must already
            // be set.
            String sectionType = section.sectionId == 23105 ? "sticker" : (section.sectionId == 23106 ? "status_text" : "");
            StatsFacade.logStatFive("store_asset_click", pageName,
                    sectionType,
                    classifyTag, "" + moreUrl);
        }

        @Override
        public void onDownloadStart(final int classifyId, final String classifyTag, final StickerItem item) {
            // Only the most recently requested item is auto-applied. Starting a second download
            // overwrites pendingTag, so the first one still finishes and updates progress but is
            // not applied.
            pendingTag = item.getItemId();
            new Downloader(context).download(item.getDownloadUrl(), item.getItemId(), item.getType(), new DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    if (isAttached() && dispatcher != null) {
                        dispatcher.updateProgress(classifyId, item.getItemId(), progress);
                    }
                }

                @Override
                public void onCompleted(BaseDownloadTask task) {
                    String path = task.getTargetFilePath();
                    if (isAttached() && dispatcher != null) {
                        dispatcher.dispatchFile(classifyId, item.getItemId(), path);
                        // The tag is cleared before applying, so a repeated success callback for
                        // the same item cannot apply it twice.
                        if (item.getItemId().equals(pendingTag)) {
                            pendingTag = "";
                            item.setDownloaded(true);
                            item.setFilePath(path);
                            onApplyClick(classifyId, classifyTag, item);
                        }
                    }
                }

                @Override
                public void onError(BaseDownloadTask task) {
                    if (isAttached() && dispatcher != null) {
                        dispatcher.dispatchError(classifyId, item.getItemId(), task);
                    }
                }

                @Override
                public void onStarted(BaseDownloadTask task) {
                    TaskNotifier.notifyStarted(this, task);
                }
            });
        }

        @Override
        public void onItemSelect(int classifyId, String classifyTag, StickerItem item) {
            onApplyClick(classifyId, classifyTag, item);
        }


        /**
         * @param classifyId 请求列表的分类
         */
        @Override
        public void onLoadPage(int classifyId, int page) {
            // pageType 4 loads StickerCategory topics, paged by categoryId = page. Every other
            // type loads a flat StickerItem list.
            if (pageType == 4) {
                loadStickerTopics(classifyId, page);
            } else {
                loadStickerList(classifyId, page);
            }
        }
    }

    public final void onApplyClick(int useType, String classifyTag, StickerItem item) {
        if (!isAttached() || dispatcher == null) return;
        if (data != null) {
            data.onApplyItem(item);
        }
        // data must be non-null here, as it is in onStoreClick above.
        int sectionId = section.sectionId;
        String sectionType = sectionId == 23105 ? "sticker" : (sectionId == 23106 ? "status_text" : "");
        StatsFacade.logStatFive("apply_btn", pageName,
                sectionType, classifyTag, "" + item.getItemId());
    }

    public void refreshCurrentPage() {
        if (topicAdapter != null) {
            topicAdapter.releaseItem(mCropSubMenu.getCurrentItem());
        }
    }
}
