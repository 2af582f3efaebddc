/*
 * Shows a draggable, tabbed panel for picking cutout items. When the view is created it wires up
 * the drag layout, the state view and the close and confirm buttons, then loads a first list of
 * categories. Each category becomes a Page plus a CutoutTabFragment in a ViewPager, and the Pages
 * are keyed by category id inside a StickerCallbackDispatcher. Tabs request their own items
 * through CutoutListenerImpl, whose loads and downloads report back through that dispatcher, and a
 * finished download can apply its item at once. Most async callbacks first check attached and
 * stickerCallback, because results can arrive after onDestroyView has cleared the views.
 */
package app.editor.main.module.menu.cutout.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.share.ExceptionStateView;
import app.share.ExceptionStateView.LayoutState;
import app.share.DragStateListeners;
import app.share.DragTabLayout;
import app.share.DragViewLayout;

import app.page.BasePage;
import app.section.Section;
import app.base.ViewHelper;
import app.page.Page;
import app.sticker.pager.fragment.StickerPagerAdapter;
import app.drawer.ClassifyFragmentFactory;
import app.drawer.CutoutTabFragment;
import app.sticker.manager.StickerCallbackDispatcher;
import app.sticker.model.CategoryInfo;
import app.editor.main.module.sticker.resource.loader.item.ListItem;
import app.sticker.resource.item.StickerCategory;
import app.editor.main.module.sticker.resource.loader.item.StickerLoader;
import app.editor.main.module.sticker.resource.loader.LoadCallback;
import app.material.download.MaterialDownloader;
import app.editor.main.module.sticker.resource.ErrorCode;
import app.stats.bridge.StatsFacade;
import app.cache.listener.DownloadCallback;
import app.cache.listener.TaskNotifier;
import app.download.task.DownloadTask;
import app.editor.main.module.menu.listener.MenuListener;
import app.editor.main.module.sticker.cutout.CutoutTabListener;

public class CutoutTabPage extends BasePage<MenuListener> implements View.OnClickListener, ExceptionStateView.ReloadListener {
    /**
     * Stays null until showData runs and is cleared in onDestroyView; the dispatch and apply
     * methods return early while it is null, so item results that arrive before the categories are
     * shown are dropped.
     */
    public StickerCallbackDispatcher stickerCallback;
    /**
     * Page size for the type-based load in loadStickersForType; LARGE_PAGE_SIZE below serves
     * loadStickersForCategory.
     */
    public static final Integer SMALL_PAGE_SIZE = 7;
    public static final Integer LARGE_PAGE_SIZE = 80;
    /**
     * Passed to the loader and the fragment factory; the value 4 picks the type-based item load in
     * CutoutListenerImpl and makes showData read initialIndex as a category id.
     */
    public int tabType = 4;
    public Context context;
    public ExceptionStateView stateView;
    public ViewPager viewPager;

    public DragViewLayout dragView;
    public DragTabLayout tabLayout;
    public TextView titleView;
    /**
     * Only assigned in onSectionChanged, so pages and stats calls made before that get null.
     */
    public String statsPage;
    public View containerView;
    public View closeButton;
    public View confirmButton;

    public boolean attached = false;  // true between onViewCreated and onDestroyView
    /**
     * Id of the item whose download started most recently, or empty when none is pending; a
     * finished download applies its item only if it still matches, so tapping a second item
     * cancels the auto-apply of the first.
     */
    public String pendingItemId = "";

    /**
     * For tabType 4, showData compares this with each category id to choose the starting tab.
     */
    public int initialIndex = 0;

    public CutoutTabPage(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a1r;
    }

    @Override
    public void onViewCreated() {
        // Set first so that callbacks started further down, such as the load from
        // showLoadingAndLoad, pass their isAttached checks.
        attached = true;
        context = view.getContext();

        dragView = (DragViewLayout) view.findViewById(R.id.n7);

        // Inflated without a parent and handed to the drag layout, which hosts it; the tab layout,
        // state view and pager are looked up inside this content, not in the page view.
        View dragContent = LayoutInflater.from(view.getContext()).inflate(R.layout.aak, null, false);
        dragView.setDragContent(dragContent);

        tabLayout = (DragTabLayout) dragContent.findViewById(R.id.arp);
        stateView = (ExceptionStateView) dragContent.findViewById(R.id.ob);
        viewPager = (ViewPager) dragContent.findViewById(R.id.b75);

        containerView = view.findViewById(R.id.et);
        // Dragging stays off while loading or showing an error; showData turns it on once
        // categories exist.
        dragView.setDragEnable(false);
        dragView.setOnStateChangeListener(new DragStateListeners.OnStateChangeListener() {
            @Override
            public void onDraging(int id, float positionOffset, int positionOffsetPixels) {
                // The drag layout can outlive the page, so events after onDestroyView are ignored.
                if (!isAttached()) return;
                if (data != null) data.onPageScrolled(id, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onSelete(int id) {
                if (!isAttached()) return;

                if (data != null) data.onPageSelected(id);

                // refresh the pager adapter for any non-zero state
                if (id != 0) {
                    // The instanceof test also skips the refresh before showData has set an
                    // adapter, since null is never an instance.
                    if (viewPager.getAdapter() instanceof StickerPagerAdapter) {
                        ((StickerPagerAdapter) viewPager.getAdapter()).refresh();
                    }
                }
            }
        });
        stateView.setReloadOnclickListener(this);  // onReload() loads the data again

        closeButton = view.findViewById(R.id.j8);
        confirmButton = view.findViewById(R.id.amz);
        titleView = (TextView)view.findViewById(R.id.b0f);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        containerView.setVisibility(View.VISIBLE);
        // The cast requires the drag layout to sit inside a FrameLayout; its bottom margin is
        // forced to zero.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dragView.getLayoutParams();
        params.bottomMargin = 0;
        dragView.setLayoutParams(params);
        
        // The section may not be set yet; onSectionChanged fills in the title later in that case.
        if (section != null) {
            titleView.setText(section.name);        
        }

        showLoadingAndLoad();

        if (data != null) data.onInitTab(tabType);
    }

    /**
     * Shared entry point for the first load; it shows the loading state before the request starts.
     */
    public final void showLoadingAndLoad() {
        stateView.setLayoutState(LayoutState.LOADING);
        loadData();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Both buttons only forward to the listener; with no listener set, a click does nothing.
        switch (v.getId()) {
            case R.id.j8:
                if (data != null) data.close();
                break;
            case R.id.amz:
                if (data != null) data.onConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHide() {

    }

    public void setInitialIndex(int initialIndex) {
        this.initialIndex = initialIndex;
    }

    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void onDestroyView() {
        // release view references
        attached = false;
        // Anything that touches these references afterwards must check isAttached first;
        // titleView, containerView and the buttons are not cleared here.
        view = null;

        dragView = null;
        tabLayout = null;
        stateView = null;
        viewPager = null;
        context = null;
        stickerCallback = null;
    }

    @Override
    public void onSectionChanged(Section section) {
        this.section = section;
        if (section != null && titleView != null) {
            titleView.setText(section.name);
        }
        // showData reads this when it builds each Page, so pages created before a section change
        // keep the earlier value.
        statsPage = "cutout_edit_page";
    }

    /**
     * Uses stateView and dragView, so it may only be called while the page is attached.
     */
    public final void loadData() {
        stateView.setLayoutState(LayoutState.LOADING);

        // Load the categories first; each tab then loads its own items through its tab listener.
        StickerLoader.instance.loadFirst(dragView.getContext(), tabType, new LoadCallback<List<CategoryInfo>>() {
            @Override
            public void onSuccess(List<CategoryInfo> categories, boolean hasMorePage) {
                // The request can finish after the view is destroyed; its result is then dropped.
                if (!isAttached()) return;
                showData(categories, hasMorePage);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (!isAttached()) return;
                // No network shows NO_NET, empty data shows EMPTY, and every other code shows
                // ERROR; the state view's reload button leads back here through onReload.
                switch (errorCode) {
                    // No network
                    case CODE_NO_NETWORK:
                        stateView.setLayoutState(LayoutState.NO_NET);
                        break;
                    // Other network/service error
                    case CODE_REQUEST_ERROR:
                    case CODE_UN_KNOW:
                    case CODE_RESPONSE_NOT_OK:
                    case CODE_PAGE_SIZE_ERROR:
                    case CODE_RESPONSE_SERVICE_ERROR:
                        stateView.setLayoutState(LayoutState.ERROR);
                        break;
                    // Data empty
                    case CODE_DATA_NULL:
                        stateView.setLayoutState(LayoutState.EMPTY);
                        break;
                    default:
                        stateView.setLayoutState(LayoutState.ERROR);
                        break;
                }
            }
        });
    }

    @Override
    public void onReload() {
        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        loadData();
    }

    public final void showData(List<CategoryInfo> categories, Boolean result) {
        if (!isAttached()) return;
        // From here the panel can be dragged, since real tabs exist.
        dragView.setDragEnable(true);
        stateView.setLayoutState(LayoutState.DATA);
        ArrayList<CutoutTabFragment> fragments = new ArrayList<>();
        HashMap<Integer, Page> pages = new HashMap<>();


        // i counts positions and p keeps the position of the category that matches initialIndex;
        // with ids [10, 42, 7] and initialIndex 42, p becomes 1 and the pager opens on the second
        // tab, while no match leaves p at 0.
        int i = 0;
        int p = 0;
        for (CategoryInfo category: categories) {
            // add page
            Page page = new Page(category.getId(), category.getName(), false);
            // Every page gets its own listener, but all of them share this page's state, including
            // pendingItemId.
            page.setTabListener(new CutoutListenerImpl());
            page.setStatsPage(statsPage);
            // Fragment
            CutoutTabFragment fragment = ClassifyFragmentFactory.create(category.getId(), category.getName(), tabType);
            fragment.setPage(page);
            // A HashMap put replaces any earlier entry, so two categories with the same id leave
            // only the last Page in the map while both fragments stay.
            pages.put(category.getId(), page);
            fragments.add(fragment);
            // One tab per category, so the custom views added below can be looked up by the same
            // index.
            tabLayout.addTab(tabLayout.newTab());

            if (tabType == 4) {
                // initialIndex holds a category id here
                if (initialIndex == category.getId()) {
                    p = i;
                }
            }
            i++;
        }

        tabLayout.setupWithViewPager(viewPager, false);
        // The cast requires the hosting context to be a FragmentActivity.
        StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(fragments, ((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        if (viewPager.getParent() != null && viewPager.getParent() instanceof ViewGroup) {
            ViewHelper.detachFromParent((ViewGroup) viewPager.getParent());
        }

        // Built only after every Page exists; from now on tab loads and downloads can reach their
        // pages.
        stickerCallback = new StickerCallbackDispatcher(pages);

        // With a single category the tab row is hidden, and both the custom tab views and
        // setCurrentItem are skipped; the pager still shows item 0, which is the only page.
        if (categories.size() == 1) {
            // hide tab layout
            tabLayout.setVisibility(View.GONE);
            return;
        }

        // getTabAt(k) relies on the tab count equalling the category count, which the loop above
        // ensures.
        for(int k = 0; k < categories.size(); k++) {
            View v = LayoutInflater.from(context).inflate(R.layout.aam, tabLayout, false);
            TextView tv = (TextView) v.findViewById(R.id.b2x);
            tv.setText(categories.get(k).getName());
            tabLayout.getTabAt(k).setCustomView(tv);
        }

        // false jumps to the chosen tab without a smooth scroll.
        viewPager.setCurrentItem(p, false);
    }

    /**
     * Loads one page of up to LARGE_PAGE_SIZE items for a category; results and errors are sent on
     * under categoryId, and the dispatch methods decide whether they are still wanted.
     */
    public final void loadStickersForCategory(final int categoryId, final int categoryPage) {
        StickerLoader.instance.loadPage(context, categoryId, categoryPage, LARGE_PAGE_SIZE, 5, new LoadCallback<List<ListItem>>() {
            @Override
            public void onSuccess(final List<ListItem> stickers, final boolean hasMoreData) {
                dispatchWordics(stickers, hasMoreData, categoryId);
            }

            @Override
            public void onError(ErrorCode code) {
                dispatchError(code, categoryId);
            }
        });
    }

    /**
     * The loader gets tabType, index, SMALL_PAGE_SIZE and categoryId, but results and errors are
     * sent on under index.
     */
    public final void loadStickersForType(final int index, final int categoryId) {
        StickerLoader.instance.loadPageWithSize(context, tabType, index, SMALL_PAGE_SIZE, categoryId, new LoadCallback<List<StickerCategory>>() {
            @Override
            public void onSuccess(final List<StickerCategory> list, final boolean hasMoreData) {
                dispatchCategoryItems(list, hasMoreData, index);
            }

            @Override
            public void onError(ErrorCode code) {
                dispatchError(code, index);
            }
        });
    }

    /**
     * Needs both attachment and the dispatcher; with no listener the item is not applied, but the
     * stat is still logged.
     */
    public final void applyItem(int index, String title, ListItem item) {
        if (!isAttached()) return;
        // stickerCallback is only set once the categories are shown
        if (stickerCallback == null) return;
        // apply sticker
        if (data != null) data.onApply(item);
        String kind = "";
        // Section type 23105 logs as "sticker", 23106 as "status_text", and any other type logs an
        // empty kind.
        if (section.type == 23105) {
            kind = "sticker";
        } else if (section.type == 23106) {
            kind = "status_text";
        }
        // The empty string turns the item id into a String for the stats call.
        StatsFacade.logStat("apply_btn", statsPage, kind, title, item.getId() + "");
    }


    public final void dispatchCategoryItems(final List<StickerCategory> list, final boolean hasMoreData, final int categoryPos) {
        if (!isAttached()) return;
        if (stickerCallback == null) return;
        stickerCallback.notifyWordicsWithFlag(categoryPos, list, hasMoreData, true);
    }

    public final void dispatchWordics(final List<ListItem> list, final boolean hasMoreData, final int categoryPos) {
        if (!isAttached()) return;
        if (stickerCallback == null) return;
        stickerCallback.notifyWordics(categoryPos, list, hasMoreData);
    }

    /**
     * Uses the same code-to-state mapping as loadData's onError, but for one tab through the
     * dispatcher instead of the whole panel.
     */
    public final void dispatchError(final ErrorCode errorCode, final int categoryPos) {
        if (!isAttached()) return;
        if (stickerCallback == null) return;
        switch (errorCode) {
            case CODE_NO_NETWORK:
                stickerCallback.notifyNoNetwork(categoryPos);
                break;
            case CODE_REQUEST_ERROR:
            case CODE_UN_KNOW:
            case CODE_RESPONSE_NOT_OK:
            case CODE_PAGE_SIZE_ERROR:
            case CODE_RESPONSE_SERVICE_ERROR:
                stickerCallback.notifyError(categoryPos);
                break;
            case CODE_DATA_NULL:
                stickerCallback.notifyEmpty(categoryPos);
                break;
            default:
                stickerCallback.notifyError(categoryPos);
                break;
        }
    }

    /**
     * An inner class, so it reads tabType, context, statsPage and pendingItemId from the page that
     * created it.
     */
    public class CutoutListenerImpl implements CutoutTabListener {

        @Override
        public void onTabChanged(int i, int j) {
            // With tabType 4 the two values mean (index, categoryId) and small pages are loaded;
            // otherwise they mean (categoryId, page number), so onTabChanged(3, 2) loads page 2 of
            // category 3 with large pages.
            if (tabType == 4) {
                loadStickersForType(i, j);
            } else {
                loadStickersForCategory(i, j);
            }
        }

        @Override
        public void onItemDownload(final int index, final String title, final ListItem item) {
            // Recorded before the download starts so that onSuccess can tell whether this is still
            // the latest request.
            pendingItemId = item.getId();

            MaterialDownloader.instance.download(context, item, statsPage, new DownloadCallback() {
                @Override
                public void onStart(DownloadTask task) {
                    if (!isAttached()) return;
                    if (stickerCallback == null) return;
                    stickerCallback.notifyStart(index, item.getId(), task);
                }

                @Override
                public void onProgress(int progress) {
                    if (!isAttached()) return;
                    if (stickerCallback == null) return;
                    stickerCallback.notifyProgress(index, item.getId(), progress);
                }

                @Override
                public void onError(DownloadTask task) {
                    // Errors go to TaskNotifier with this callback instead of the dispatcher, so
                    // the tab's page is not told here.
                    TaskNotifier.notifyError(this, task);
                }

                @Override
                public void onSuccess(DownloadTask task) {
                    // The file path is read before the attachment check and is only used if the
                    // page is still attached.
                    String filePath = task.getTargetFilePath();

                    if (!isAttached()) return;
                    if (stickerCallback == null) return;

                    // auto apply the item if it is still the pending one
                    if (item.getId().equals(pendingItemId)) {
                        pendingItemId = "";
                        item.setDownloaded(true);
                        item.setFilePath(filePath);
                        applyItem(index, title, item);
                    }
                    // notify
                    stickerCallback.notifyFileDownloaded(index, item.getId(), filePath);
                }
            });
        }

        @Override
        public void onItemApply(int index, String title, ListItem item) {
            // A manual apply takes the same path and checks as an auto-apply after a download.
            applyItem(index, title, item);
        }

        @Override
        public void onStoreAssetClick(String stickerClass, String position) {
            // Uses the same section-type mapping as applyItem; position and stickerClass are
            // logged in place of a title and an item id.
            String kind = "";
            if (section.type == 23105) {
                kind = "sticker";
            } else if (section.type == 23106) {
                kind = "status_text";
            }
            StatsFacade.logStat("store_asset_click", statsPage, kind, position, "" + stickerClass);
        }
    }
}
