/*
 * Loads sticker topics, builds one tab and one pager page per topic, and then sends each topic's
 * page loads, download progress and errors to a dispatcher keyed by topic id. The flow runs
 * initView, then showLoading, then loadStickers, then showStickers, which creates the topic
 * fragments and the dispatcher. Each topic fragment calls back through StickerStoreListener, which
 * leads to loadStickerPage, the downloader, notifyPage, dispatchError or onApply. The active flag
 * gates every asynchronous callback, and onDestroy clears the views and the dispatcher.
 * selectedStickerId holds the most recently requested download, so that only that download gets
 * applied.
 */
package app.cutout.sticker.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.share.ExceptionStateView;

import app.page.BasePage;
import app.ad.util.DisplayUtils;
import app.anim.AnimationHelper;
import app.cache.listener.DownloadCallback;
import app.cache.listener.TaskNotifier;
import app.material.download.MaterialDownloader;
import app.cutout.module.ui.menu.adapter.AlbumBucketAdapter;
import app.cutout.module.ui.menu.StoreCallback;
import app.sticker.model.CategoryInfo;
import app.sticker.pager.fragment.StickerTopicListener;
import app.cutout.module.ui.material.store.resource.ListItem;
import app.cutout.module.ui.material.store.resource.ListItem.Loader;
import app.cutout.module.ui.material.store.resource.callback.ResultCallback;
import app.cutout.module.ui.material.store.code.AdConfigProxy;
import app.cutout.module.ui.material.Preconditions2;
import app.cutout.module.ui.stats.StatisticsManager;
import app.section.Section;
import app.download.task.DownloadTask;

/**
 * 贴纸
 */
public class TabbedStickerFragment extends BasePage<AlbumBucketAdapter> implements View.OnClickListener, ExceptionStateView.ReloadListener {

    /**
     * Sent as the page size for every topic page request made by loadStickerPage.
     */
    public static final Integer PAGE_SIZE = 7;

    public ViewPager viewPager;
    public ExceptionStateView stateView;
    public Context context;
    /**
     * Becomes true in initView and false in onDestroy; callbacks check it through isActive, so
     * results that arrive after destroy never touch the cleared views.
     */
    public boolean active = false;
    /**
     * Built in showStickers from the map of topic id to fragment; it is null before topics arrive
     * and after onDestroy, which is why every use checks it first.
     */
    public Preconditions2 dispatcher;
    public TabLayout tabLayout;

    /**
     * Empty means no download is waiting to be applied; otherwise it holds the item id of the
     * latest onDownload call.
     */
    public String selectedStickerId = "";
    public String pageName;

    @Override
    public void onPageShow() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.a1h;
    }

    /**
     * view初始化加载逻辑
     */
    @Override
    public void initView() {
        // Set before showLoading so that results of the load started below pass the isActive
        // checks.
        active = true;
        context = view.getContext();
        tabLayout = view.findViewById(R.id.atg);
        stateView = view.findViewById(R.id.ob);
        viewPager = view.findViewById(R.id.b7e);

        stateView.setReloadOnclickListener(this);
        // Sets the loading state and starts loadStickers, which sets it again before requesting
        // topics.
        showLoading();
        if (data != null) {
            data.setMode(4);
        }
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
        // The page name is fixed whatever the section is, and it is used for statistics and for
        // the downloader.
        pageName = "cutout_edit_page";
    }

    @Override
    public void onReload() {
        // Called from the state view's reload control after an error, empty or no-network state.
        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        loadStickers();
    }

    /**
     * 加载贴纸专题
     */
    public final void loadStickers() {
        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        // On success the topics go to showStickers; on error the code picks the state: no network
        // gives NO_NET, null data gives EMPTY, and every other code gives ERROR.
        Loader.INSTANCE.loadTopics(context, 4, new ResultCallback<List<CategoryInfo>>() {
            @Override
            public void onSuccess(List<CategoryInfo> list, boolean hasNext) {
                if (!isActive()) {
                    return;
                }
                showStickers(list, hasNext);
            }

            @Override
            public void onError(AdConfigProxy errorCode) {
                if (!isActive()) {
                    return;
                }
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
     * 展示专题
     *
     * @param list 专题
     */
    public final void showStickers(List<CategoryInfo> list, Boolean hasNext) {
        if (!isActive()) {
            return;
        }
        // Topic order in list sets the order of pages and tabs, so index i is the same topic in
        // mAdapterList, the pager and getTabAt(i).
        stateView.setLayoutState(ExceptionStateView.LayoutState.DATA);
        ArrayList<AdapterMap> mAdapterList = new ArrayList<>();
        HashMap<Integer, StickerTopicListener> mFragmentMap = new HashMap<>();
        for (CategoryInfo category : list) {
            // Each topic page is a 64dp square-item grid with its header hidden, shown full
            // screen, and reports back through a StickerStoreListener.
            StickerTopicListener fragment = new StickerTopicListener(category.getId(), category.getName(), true);
            fragment.setSize(DisplayUtils.dpToPx(context, 64.0F), DisplayUtils.dpToPx(context, 64.0F));
            fragment.setListener(new StickerStoreListener());
            fragment.setPageName(pageName);
            fragment.setShowHeader(false);
            fragment.setFullScreen(true);

            AdapterMap adapterMap = AdapterMap.create();
            adapterMap.addPage(fragment);
            // If two topics share an id, the later fragment replaces the earlier one in the map,
            // so dispatcher updates for that id reach only the later one.
            mFragmentMap.put(category.getId(), fragment);
            mAdapterList.add(adapterMap);
            tabLayout.addTab(tabLayout.newTab());
        }

        tabLayout.setupWithViewPager(viewPager, false);
        // Needs the host context to be a FragmentActivity; any other context makes this cast throw
        // ClassCastException.
        ListPagerAdapter adapter = new ListPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), mAdapterList);
        viewPager.setAdapter(adapter);

        if (viewPager.getParent() != null && viewPager.getParent() instanceof ViewGroup) {
            AnimationHelper.detachViews((ViewGroup) viewPager.getParent());
        }
        dispatcher = new Preconditions2(mFragmentMap);
        // With one topic the tab strip becomes INVISIBLE, keeping its space, and no custom tab
        // views are made; with zero topics the pager is empty and the loop below does nothing.
        if (list.size() == 1) {
            tabLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // Each tab gets an inflated custom view showing its topic name, which relies on there
        // being a tab for every index in list.
        for (int i=0; i<list.size(); i++) {
            View tabView = LayoutInflater.from(context).inflate(R.layout.aal, tabLayout, false);
            TextView tab = tabView.findViewById(R.id.b2x);
            tab.setText(list.get(i).getName());
            tabLayout.getTabAt(i).setCustomView(tab);
        }
    }

    /**
     * 显示加载中
     */
    public final void showLoading() {
        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        loadStickers();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // One button id closes the section data and the other confirms it; both do nothing when
        // data is null.
        if (v.getId() == R.id.j8) {
            if (data != null) {
                data.close();
            }
        } else if (v.getId() == R.id.amz) {
            if (data != null) {
                data.confirm();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing active first makes any request still in flight return early instead of using
        // the fields nulled below.
        active = false;
        view = null;
        tabLayout = null;
        stateView = null;
        viewPager = null;
        context = null;
        dispatcher = null;
    }

    public final boolean isActive(){
        return active;
    }

    /**
     * Called by a topic fragment when it needs a page; topicId is captured so the result or error
     * goes back to that topic only.
     */
    public final void loadStickerPage(final int topicId, int page) {
        Loader.INSTANCE.loadTopicPage(context, 4, topicId, PAGE_SIZE, page, new ResultCallback<List<ListItem.StickerCategory>>() {
            @Override
            public void onSuccess(List<ListItem.StickerCategory> mStickerList, boolean mHasNext) {
                notifyPage(mStickerList, mHasNext, topicId);
            }

            @Override
            public void onError(AdConfigProxy errorCode) {
                dispatchError(errorCode, topicId);
            }
        });
    }

    /**
     * Dropped when the page is gone or topics were never shown, because both cases leave no
     * dispatcher to notify.
     */
    public final void notifyPage(List<ListItem.StickerCategory> mStickerList, boolean mHasNext, int topicId) {
        if (!isActive()) {
            return;
        }
        if (dispatcher != null) {
            dispatcher.notifyWordics(topicId, mStickerList, mHasNext, false);
        }
    }

    /**
     * Uses the same code-to-state mapping as loadStickers, but applied to one topic's page instead
     * of the whole view.
     */
    public final void dispatchError(AdConfigProxy code, int id) {
        if (!isActive()) {
            return;
        }
        if (dispatcher != null) {
            switch (code) {
                case CODE_NO_NETWORK:
                    dispatcher.showNoNetwork(id);
                    break;
                case CODE_REQUEST_ERROR:
                case CODE_UN_KNOW:
                case CODE_RESPONSE_NOT_OK:
                case CODE_PAGE_SIZE_ERROR:
                case CODE_RESPONSE_SERVICE_ERROR:
                    dispatcher.showError(id);
                    break;
                case CODE_DATA_NULL:
                    dispatcher.showEmpty(id);
                    break;
                default:
                    dispatcher.showError(id);
                    break;
            }
        }
    }

    /**
     * Acts only once topics are shown, since it requires a dispatcher. It hands the item to the
     * section data and then logs the apply. The sub-name comes from section.type: 23105 gives
     * "sticker", 23106 gives "status_text", and any other value gives "". section must have been
     * set before this runs, because its type is read without a check.
     */
    public final void onApply(int category, String transmit, ListItem.StickerItem item) {
        if (!isActive()) {
            return;
        }
        if (dispatcher != null) {
            if (data != null) {
                data.applySection(item);
            }
            String subName = section.type == 23105 ? "sticker" :
                    section.type == 23106 ? "status_text" :
                            "";
            StatisticsManager.logStat("apply_btn", pageName, subName, transmit, "" + item.getItemId());
        }
    }

    /**
     * Each topic fragment gets one instance; it forwards clicks, page requests, downloads and
     * applies to the enclosing page.
     */
    public class StickerStoreListener implements StoreCallback {

        @Override
        public void onAssetClick(String categoryId, String itemId) {
            StatisticsManager.logStat("store_asset_click", pageName, "sticker", itemId, "" + categoryId);
        }

        @Override
        public void onLoadPage(int topicId, int page) {
            loadStickerPage(topicId, page);
        }

        @Override
        public void onDownload(int category, String transmit, final ListItem.StickerItem item) {
            // Recorded before the download starts, so a later onDownload replaces it and only the
            // newest request gets auto-applied.
            selectedStickerId = item.getItemId();
            MaterialDownloader.INSTANCE.download(context, item, pageName, new DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    if (isActive()) {
                        if (dispatcher != null) {
                            dispatcher.notifyProgress(category, item.getItemId(), progress);
                        }
                    }
                }

                @Override
                public void onStart(DownloadTask task) {
                    if (isActive()) {
                        if (dispatcher != null) {
                            dispatcher.notifyDownloadStart(category, item.getItemId(), task);
                        }
                    }
                }

                @Override
                public void onSuccess(DownloadTask task) {
                    // The path is read before the active check, but it is only used while the page
                    // is still active.
                    String filePath = task.getTargetFilePath();
                    if (isActive()) {
                        if (dispatcher != null) {
                            String itemId = item.getItemId();
                            // Example: download A, then B. When A finishes, its id is not "B", so
                            // it is only marked downloaded in the dispatcher. When B finishes, the
                            // ids match, the field is cleared, and B gets its path and is applied.
                            if (itemId.equals(selectedStickerId)) {
                                selectedStickerId = "";
                                item.setDownloaded(true);
                                item.setTargetPath(filePath);
                                onApply(category, transmit, item);
                            }
                            dispatcher.notifyFileDownloaded(category, item.getItemId(), filePath);
                        }
                    }
                }

                @Override
                public void onError(DownloadTask task) {
                    // Download failures go to TaskNotifier together with this callback instead of
                    // being handled here.
                    TaskNotifier.notifyError(this, task);
                }
            });
        }

        @Override
        public void onApply(int category, String transmit, ListItem.StickerItem item) {
            // The qualified call is needed because an unqualified onApply here would call this
            // same method again and recurse without end.
            TabbedStickerFragment.this.onApply(category, transmit, item);
        }
    }
}
