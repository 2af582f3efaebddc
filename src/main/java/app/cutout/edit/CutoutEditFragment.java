/*
 * Shows the sticker store of the cutout editor and reports picks to a MaterialTabCallback holder.
 * setType sets sourceType, which decides whether categories load, which fetch fills a page, and
 * whether picks count as background or foreground. Categories come from StickerResourceApi into
 * the EditStoreView, which gets a StickerCallback for its page events. A click records the item's
 * id, downloads report progress back into the view, and a finished download of the still-clicked
 * item is applied at once. onResult stores a pending pick that onApply later hands to the view.
 */
package app.cutout.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

import com.lanvorio.mmcameracts.R;

import app.promotion.listener.ResultCallback;
import app.camera.tabs.home.MaterialTabCallback;
import app.drawer.BaseLazyFragment;
import app.cache.listener.DownloadCallback;
import app.cache.listener.Downloader;
import app.cache.listener.TaskNotifier;
import app.sticker.model.CategoryInfo;
import app.store.code.StoreResultCode;
import app.material.listener.TaskListener;
import app.sticker.resource.item.StickerCategory;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerResourceApi;
import app.stats.bridge.StatsFacade;
import com.liulishuo.filedownloader.BaseDownloadTask;
import app.share.EditStoreView;

public class CutoutEditFragment extends BaseLazyFragment implements CutoutEditContract, ResultCallback, EditStoreView.TabChangedListener {
    /**
     * Sent to fetchTopicMore as its last size argument, beside the caller's own pageSize;
     * PAGE_SIZE is the page size for fetchTopics in loadCategory.
     */
    public static final Integer LARGE_PAGE_SIZE = 80;
    public static final Integer PAGE_SIZE = 7;
    /**
     * Kept across onCreateView calls, so the same inflated tree and its EditStoreView state are
     * returned each time the view is rebuilt.
     */
    public View shadowBitmap; // 缓存的根布局
    /**
     * Only setType assigns it, to 0, 2 or 4; it stays 0 if setType never runs or gets an unknown
     * type. StickerCallback also checks 7 and 8, which nothing here assigns.
     */
    public int sourceType = 0; // 资源类型,区分是背景还是前景
    public MaterialTabCallback holder;
    public EditStoreView editStoreView;
    public String pageName;
    public String mCropSubMenu;
    public int tabType; // 标签类型
    public boolean isBackground; // 是否是背景
    /**
     * Id of the last clicked item; a download that finishes for this id is applied at once, and
     * the id is then cleared to empty.
     */
    public String selectedResourceId = "";
    /**
     * Tab to select again once its topics arrive; onTabChanged sets it and loadCategory resets it
     * to -1 after the replay, so the replay happens once.
     */
    public int selectedTabIndex = -1;
    /**
     * tabPosition, itemPosition, itemTag and shadowPass hold the pick from onResult until onApply
     * passes them to loadStickers.
     */
    public int tabPosition = -1;
    public int itemPosition = -1;
    public String itemTag = null;
    public StickerItem shadowPass = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "cutout_edit_page";
        Bundle arguments = getArguments();
        if (arguments != null) { // 获取bundle中的数据
            // Missing arguments or a missing key leave isBackground false, which hides the shuffle
            // control in onCreateView.
            isBackground = arguments.getBoolean("key_is_background", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shadowBitmap == null) {
            shadowBitmap = inflater.inflate(R.layout.yt, container, false);// 第三个参数可以把布局加到container里面，flase就是加返回view
            editStoreView = shadowBitmap.findViewById(R.id.nn);
            editStoreView.setShuffleVisible(isBackground);
            editStoreView.setReloadOnclickListener((v -> reloadData()));
            editStoreView.setTabChangedListener(this);
        } else { // 已经初始化，有就直接使用
            // An Android view can have only one parent, so the cached root must leave its old
            // container before it is returned for a new one.
            ViewGroup parent = (ViewGroup) shadowBitmap.getParent(); // 从父容器中移除自己
            if (parent != null) parent.removeView(shadowBitmap);
        }
        return shadowBitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared with the fragment rather than with its view, since the cached root is reused by
        // later onCreateView calls.
        if (editStoreView != null) editStoreView.clearListeners(); // 释放editStoreView的资源
    }

    /** The view's first showing: the categories load unless they already have (onRetry). */
    @Override
    public void initView() {
        onRetry();
    }

    @Override
    public void loadData() {
        if (editStoreView != null) editStoreView.refreshAdapter();
    }

    @Override
    public void onRetry() {
        if (!isVisibleLoaded()) { // 判断当前没有加载数据就重新加载数据
            reloadData();
            editStoreView.showLoading(); // 打开加载图标
        }
    }

    /**
     * 重新加载分类数据
     */
    public final void reloadData() {
        // Example: setType(13) gives sourceType 4, so categories load; a sourceType of 7 or 8
        // loads nothing.
        switch (sourceType) { // 只有已知的资源类型才加载
            case 0:
            case 2:
            case 4:
                loadDefaultCategories();
                break;
            default:
                break;
        }
    }

    /**
     * 加载分类
     */
    public final void loadDefaultCategories() { // 加载分类的数据，获取分类标题
        // The listener runs later, so each result first checks that the fragment is still added
        // before it touches the view.
        StickerResourceApi.INSTANCE.fetchStickerCategories(requireContext(), sourceType, new TaskListener<List<CategoryInfo>>() {
            @Override
            public void onSuccess(List<CategoryInfo> list, boolean dataChanged) {
                if (isDetachedFrom()) return; // 如果fragment没有启动，直接返回
                applyPages(list, dataChanged);
            }

            @Override
            public void onError(StoreResultCode data) {
                if (isDetachedFrom()) return; // 如果fragment没有启动，直接返回
                editStoreView.setLayoutState(data);
            }
        });
    }

    /**
     * 加载某一页分类的数据
     * @param pageId 页的位置
     * @param categoryId 传给数据源的分类参数
     */
    public final void loadCategory(int pageId,final int categoryId) {
        // categoryId is the filter sent to the source, while pageId only says which page of the
        // view receives the topics.
        StickerResourceApi.INSTANCE.fetchTopics(requireContext(), sourceType, pageId, PAGE_SIZE,
                                             categoryId, new TaskListener<List<StickerCategory>>() {
            @Override
            public void onSuccess(List<StickerCategory> list, boolean dataChanged) {
                if (isDetachedFrom()) return;
                editStoreView.updateTopics(pageId, list, dataChanged);
                // Example: onTabChanged(3, id) set selectedTabIndex to 3; when page 3's topics
                // arrive, id is selected again in a task posted 100 ms after updateTopics.
                if (selectedTabIndex == pageId) { // 选择切换上一次的tab type
                    editStoreView.postDelayed(() -> {
                        editStoreView.selectResource(pageId, mCropSubMenu);
                    }, 100);
                    // Reset so that a later reload of the same page does not select again.
                    selectedTabIndex = -1;
                }
            }

            @Override
            public void onError(StoreResultCode data) {
                if (isDetachedFrom()) return;
                editStoreView.handleErrorCode(data, pageId);
            }
        });
    }

    /**
     * fragment是否已不在页面上
     */
    public final boolean isDetachedFrom() {
        // requireContext throws once the fragment is not added, so the callbacks use this to drop
        // late results.
        return !isAdded();
    }

    /**
     * Handed to the store view in applyPages; it receives the clicks, selections, download starts
     * and page loads of that view's pages.
     */
    public class StickerCallback implements app.sticker.core.feature.manager.listener.StickerListListener {
        @Override
        public void onItemClick(String sourceId, String categoryId) { // 点击了View,将会加载资源
            selectedResourceId = sourceId; // 选择的resource id
            // Type 2 logs as foreground, 0, 7 and 8 as background; type 4 logs nothing.
            if (2 == sourceType) {
                StatsFacade.logStatFive("store_asset_click", pageName, "foreground", categoryId, "" + sourceId);
            } else if (0 == sourceType || 7 == sourceType || 8 == sourceType) {
                StatsFacade.logStatFive("store_asset_click", pageName, "background", categoryId, "" + sourceId);
            }
        }

        @Override
        public void onItemSelect(int position, String tag, final StickerItem item) {
            if (holder != null) holder.onItemChanged(item, tabType);
            // Only background types mark the pick in the view; type 2 only notifies the holder and
            // logs, type 4 only notifies the holder.
            if (0 == sourceType || 7 == sourceType || 8 == sourceType) { // 背景直接选中
                editStoreView.selectResource(position, item.getItemId());
                StatsFacade.logStatFive("apply_btn", pageName, "background", tag, item.getItemId());
            } else if (2 == sourceType) {
                StatsFacade.logStatFive("apply_btn", pageName, "foreground", tag, item.getItemId());
            }
        }

        @Override
        public void onDownloadStart(int position, String tag, final StickerItem item) {
            // Download callbacks can arrive after the fragment leaves, so each one that uses the
            // view checks isDetachedFrom first.
            new Downloader(requireContext()).download(item.getDownloadUrl(), item.getItemId(), item.getType(),
                    new DownloadCallback() {
                        @Override
                        public void onStarted(BaseDownloadTask task) {
                            TaskNotifier.notifyStarted(this, task); // 交给默认实现处理
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (isDetachedFrom()) return;
                            editStoreView.updateProgress(position, item.getItemId(), progress);
                        }

                        @Override
                        public void onError(final BaseDownloadTask task) {
                            if (isDetachedFrom()) return;
                            editStoreView.setLocked(position, item.getItemId(), task);
                        }

                        @Override
                        public void onCompleted(final BaseDownloadTask task) {
                            // Read before the detach check; when the fragment is gone, the item is
                            // left unchanged.
                            final String targetFilePath = task.getTargetFilePath();
                            if (isDetachedFrom()) return;
                            // Only the last clicked item is applied; if another item was clicked
                            // while this one downloaded, this one is only marked downloaded in the
                            // view.
                            if (item.getItemId().equals(selectedResourceId)) { // 选择完加载文件
                                selectedResourceId = "";
                                item.setDownloaded(true);
                                item.setFilePath(targetFilePath);
                                // Marking the item downloaded and setting its path before calling
                                // onItemSelect lets the holder and the store view use the local
                                // file.
                                onItemSelect(position, tag, item);
                            }
                            // Runs for every completed download while the fragment is added,
                            // whether or not the item was applied above.
                            editStoreView.onStickerDownloaded(position, item.getItemId(), targetFilePath);
                        }
                    });
        }

        @Override
        public void onLoadPage(int tabPosition, int itemPosition) {
            // Types 0 and 4 load topics; type 2 loads stickers through fetchPlaceholderFor, with
            // tabPosition as the page number and itemPosition as the category; other types load
            // nothing.
            switch (sourceType) { // 按资源类型加载下一页
                case 0:
                case 4:
                    loadCategory(tabPosition, itemPosition);
                    break;
                case 2:
                    fetchPlaceholderFor(800000, 8020, tabPosition, itemPosition, true, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override // 当页面切换时，选中对应的item
    public void onTabChanged(int position, String tabId) { // position代表的位置, tabId代表的名字
        // Kept so loadCategory can select tabId again when this page's topics arrive, after the
        // immediate selection below.
        selectedTabIndex = position; // 上一次选择的tab type
        mCropSubMenu = tabId;
        if (editStoreView != null) editStoreView.selectResource(position, tabId);
    }

    public final void fetchPlaceholderFor(int curId, int pageSize, int pageNumber, final int categoryId, boolean isEncrypt, boolean isTwoPattern) {
        // Stickers go to updateStickers and errors to handleErrorCode, both for page pageNumber.
        StickerResourceApi.INSTANCE.fetchTopicMore(requireContext(), curId, pageSize, pageNumber, categoryId, LARGE_PAGE_SIZE, isEncrypt, isTwoPattern, new TaskListener<List<StickerItem>>() {
            @Override
            public void onSuccess(List<StickerItem> list, boolean dataChanged) {
                editStoreView.updateStickers(pageNumber, list, dataChanged);
            }

            @Override
            public void onError(StoreResultCode data) {
                if (isDetachedFrom()) return;
                editStoreView.handleErrorCode(data, pageNumber);
            }
        });
    }

    /**
     * 将分类显示在页面上
     * @param categories 分类列表
     * @param dataChanged 数据是否有变化
     */
    public final void applyPages(List<CategoryInfo> categories, final Boolean dataChanged) {
        if (isDetachedFrom()) return; // 如果fragment没有启动，直接返回
        // A new StickerCallback is made on each category load, so page events always reach this
        // fragment's current state.
        editStoreView.setCategories(categories, dataChanged, new StickerCallback(), this,
                pageName, sourceType, getChildFragmentManager());
        // the pages of the categories ask for their first stickers now that they stand
        editStoreView.refreshAdapter();
    }

    @Override
    public void onDataReady() {
        // Does nothing until setCallback has given a holder.
        if (null != holder) holder.onRefresh();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onShuffleClick() {

    }

    @Override
    public void onApply() { // 真正的点击应用
        if (editStoreView != null) {
            // Before any onResult, this passes -1, -1, null and null.
            editStoreView.loadStickers(tabPosition, itemPosition, itemTag, shadowPass);
        }
    }


    @Override
    public void onResult(int position, int ordinal, String tag, StickerItem item) {
        // Only stores the pick and tells the holder; the view loads it only when onApply runs.
        tabPosition = position; // 点击当前的tab
        itemPosition = ordinal;
        itemTag = tag;
        shadowPass = item;
        if (null != holder) { // 通知holder选中的item
            holder.onItemSelected(shadowPass);
        }
    }

    public void setCallback(MaterialTabCallback holder) {
        this.holder = holder;
    }

    public void setType(int tabType) {
        this.tabType = tabType;
        // Example: setType(12) sets tabType 12 and sourceType 2; setType(11) sets tabType but
        // keeps the earlier sourceType.
        switch (tabType) {
            case 10:
                sourceType = 0;
                break;
            case 12:
                sourceType = 2;
                break;
            case 13:
                sourceType = 4;
                break;
            default:
                break;
        }
    }

}
