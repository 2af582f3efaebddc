package app.cutout.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import app.album.model.Picture;
import app.album.model.SortableItem;
import app.album.notice.MediaDataManager;
import app.camera.tabs.home.MaterialTabCallback;
import app.drawer.BaseLazyFragment;
import app.share.EditStoreView;
import app.sticker.core.feature.manager.listener.StickerListListener;
import app.feature.camera.view.menu.panel.tabs.panel.TabFragment;
import app.sticker.model.CategoryInfo;
import app.sticker.resource.item.StickerCategory;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerType;
import app.stats.bridge.StatsFacade;

public class LocalPhotoTabFragment extends BaseLazyFragment implements  TabFragment {

    public View rootView;
    public EditStoreView storeView;
    public MaterialTabCallback executorHolder;
    public int mCropSubMenu;
    public int mode = 1;
    public String pageTag;
    public ArrayList<Picture> pictures;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "cutout_edit_page";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; a cached view is detached from its old
        // parent first, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.yt, container, false);
            storeView = (EditStoreView) rootView.findViewById(R.id.nn);
            // The reload button runs the same load as the first display, chosen by the current
            // mode.
            storeView.setReloadOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void initView() {
    }

    @Override
    public void refresh() {
        if (storeView == null) {
            return;
        }
        storeView.refreshAdapter();
    }

    @Override
    public void onSelected() {
        // With preload enabled, the data is expected to be loaded elsewhere, so this does nothing
        // and does not mark the page loaded.
        if (!isPreloadEnabled()) {
            loadData();
            visibleLoaded = true;
        }
    }

    public final void loadData() {
        // Modes 1 and 3 list the local picture folders; mode 10 lists the pictures of the first
        // picture's bucket; any other mode loads nothing.
        switch (mode) {
            case 1:
            case 3:
                loadLocalStickers();
            break;
            case 10:
                loadPictures();
            break;
        }
    }

    public void onReset() {

    }

    public void setExecutorHolder(MaterialTabCallback executorHolder) {
        this.executorHolder = executorHolder;
    }

    // Maps the menu id to the page mode.
    public void setMenuId(int menuId) {
        mCropSubMenu = menuId;
        switch (mCropSubMenu) {
            case 14:
                mode = 1;
                break;
            case 15:
                mode = 3;
                break;
            case 16:
                mode = 10;
                break;
        }
    }

    public final void loadLocalStickers() {
        Task.callInBackground(new Callable<List<SortableItem>>() {
            @Override
            public List<SortableItem> call() throws Exception {
                // Stored in the field so onLoadPage can later reuse the first picture's
                // bucket without a new query.
                pictures = app.gallery.media.FileDialogUtils.queryAllPictures(AppInfoFacade.getApplication());
                List<SortableItem> items = MediaDataManager.getInstance().getAlbums();
                List<SortableItem> result = new ArrayList<>();
                // With no folders from MediaDataManager the result stays empty, which applyCategories
                // turns into the empty-data error.
                if (items.size() > 0) {
                    SortableItem defaultFolder = null;
                    Picture defaultPicture = null;
                    if (pictures != null && pictures.size() > 0) {
                        defaultPicture = pictures.get(0);
                    }
                    for (SortableItem item : items) {
                        String folderName = item.getTitle();
                        if (folderName == null) {
                            continue;
                        }
                        if (folderName.contains("img_cache")) {
                            continue;
                        }
                        if (folderName.contains("picku_")) {
                            continue;
                        }
                        // The folder of the first picture's bucket is held back so it can be put
                        // first.
                        if(defaultPicture != null && item.getBucketId() == defaultPicture.bucketId) {
                            defaultFolder = item;
                        } else {
                            result.add(item);
                        }
                    }

                    // The folder of the first picture is listed first.
                    if (defaultFolder != null) {
                        result.add(0, defaultFolder);
                    }

                }
                return result;
            }
        }).continueWith(new Continuation<List<SortableItem>, Object>() {
            @Override
            public Object then(Task<List<SortableItem>> task) throws Exception {
                // A failed query is passed on as null so the view shows the empty-data error
                // instead of staying in its loading state.
                if (task.isFaulted()) {
                    applyCategories(null);
                    return null;
                }
                List<SortableItem> result = task.getResult();
                applyCategories(result);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    public final void loadPictures() {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                pictures = app.gallery.media.FileDialogUtils.getCameraImages(AppInfoFacade.getApplication());
                return pictures;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // On failure the view shows the empty-data error instead of staying in its loading state.
                if (task.isFaulted()) {
                    storeView.setLayoutState(app.store.code.StoreResultCode.CODE_DATA_NULL);
                    return null;
                }
                applyPictures();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    public final void applyPictures() {
        // Only the bucket of the first picture becomes a category in this mode; its pictures are
        // bound later through onLoadPage.
        if (pictures == null || pictures.isEmpty()) {
            storeView.setLayoutState(app.store.code.StoreResultCode.CODE_DATA_NULL);
            return;
        }

        ArrayList<CategoryInfo> allCategories = new ArrayList<CategoryInfo>();
        Picture item = pictures.get(0);
        CategoryInfo info = new CategoryInfo((int)item.bucketId, item.getBucketName(), new ArrayList<>());
        allCategories.add(info);
        // The list always holds one entry at this point, so this branch is never taken.
        if (allCategories.isEmpty()) {
            storeView.setLayoutState(app.store.code.StoreResultCode.CODE_DATA_NULL);
            return;
        }
        storeView.setCategories(allCategories, false, new ProxyListener(), null, pageTag, mode, getChildFragmentManager());
        // the pages of the folders ask for their pictures now that they stand
        storeView.refreshAdapter();
    }

    public final void applyCategories(List<SortableItem> packageItems) {
        if (packageItems == null || packageItems.isEmpty()) {
            storeView.setLayoutState(app.store.code.StoreResultCode.CODE_DATA_NULL);
            return;
        }

        ArrayList<CategoryInfo> allCategories = new ArrayList<CategoryInfo>();

        Set<Long> keys = new HashSet<>();
        for (int i = 0; i < packageItems.size(); i++) {
            SortableItem item = packageItems.get(i);
            // Folders are keyed by bucket id; a repeated id keeps only its first entry, so the
            // first picture's folder placed at index 0 wins.
            if (keys.contains(item.getBucketId())) {
                continue;
            }
            // The long bucket id is narrowed to int for CategoryInfo; onLoadPage compares
            // with the same int cast, so both sides stay consistent.
            CategoryInfo info = new CategoryInfo((int)item.getBucketId(), item.getTitle(), new ArrayList<>());
            allCategories.add(info);
            keys.add(item.getBucketId());
        }

        if (allCategories.isEmpty()) {
            storeView.setLayoutState(app.store.code.StoreResultCode.CODE_DATA_NULL);
            return;
        }

        storeView.setCategories(allCategories, false, new ProxyListener(), null, pageTag, mode, getChildFragmentManager());
        // the pages of the folders ask for their pictures now that they stand
        storeView.refreshAdapter();
    }

    @Override
    public void update(int position, String packageName) {
        // May be called before the view is created, so a missing storeView is skipped.
        if(storeView != null) {
            storeView.selectResource(position, packageName);
        }
    }

    public class ProxyListener implements StickerListListener {

        @Override
        public void onItemSelect(int pos, String pkgName, StickerItem info) {
            if (executorHolder != null) {
                executorHolder.onItemChanged(info, mCropSubMenu);
            }
            // Only mode 1 marks the picked item as selected in the view; executorHolder is told in
            // every mode.
            if (1 == mode) {
                storeView.selectResource(pos, info.getItemId());
            }
        }

        @Override
        public void onDownloadStart(int pos, String pkgName, StickerItem info) {

        }

        @Override
        public void onItemClick(String name, String tag) {
            // Modes 2 and 0 are never set by setMenuId, so in this class only the mode 10 branch
            // can log.
            if (2 == mode) {
                StatsFacade.logStatPair("store_asset_click", pageTag, "foreground", "", "local_gallery", "local");
            } else if (0 == mode) {
                StatsFacade.logStatPair("store_asset_click", pageTag, "background", "", "local_gallery", "local");
            } else if (10 == mode) {
                StatsFacade.logStatPair("store_asset_click", pageTag, "sticker", "", "local_gallery", "local");
            }
        }



        @Override
        public void onLoadPage(int bucketId, int position) {
            // Reuses the already loaded list when the bucket is the first picture's bucket, since
            // applyPictures shows only that bucket; otherwise the bucket is queried in the
            // background and bound ungrouped.
            if (pictures != null && pictures.size() > 0 && (int) pictures.get(0).bucketId == bucketId) {
                bindPictures(pictures, bucketId, true);
            } else {
                Task.callInBackground(new Callable<List<Picture>>() {
                    @Override
                    public List<Picture> call() throws Exception {
                        return app.gallery.media.FileDialogUtils.queryBucketPictures(AppInfoFacade.getApplication(), bucketId);
                    }
                }).continueWith(new Continuation<List<Picture>, Object>() {
                    @Override
                    public Object then(Task<List<Picture>> task) throws Exception {
                        // A failed bucket query leaves the list unchanged with no error state.
                        if (task.isFaulted()) {
                            return null;
                        }
                        List<Picture> pictures = task.getResult();
                        bindPictures(pictures, bucketId, false);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        }
    }

    public final void bindPictures(List<Picture> pictures, int bucketId, boolean categorized) {
        List<StickerCategory> rows = new ArrayList<StickerCategory>();
        // Grouped rows are built only when the bucket matches the first picture of the full list;
        // any other bucket is shown as one untitled row with category index 0.
        if (categorized) {
            // LinkedHashMap keeps the groups in first-seen order, which becomes the row order and
            // the category index below.
            Map<CharSequence, List<Picture>> map = Collections.synchronizedMap(new LinkedHashMap<CharSequence, List<Picture>>());
            List<Picture> objectList = null;
            for (int i = 0; i < pictures.size(); i++) {
                Picture picture = pictures.get(i);
                // Each picture is appended to the group of its own title, even when that title
                // reappears after another one.
                CharSequence key = picture.getDateStr();
                if (map.containsKey(key)) {
                    map.get(key).add(picture);
                } else {
                    objectList = new ArrayList<Picture>();
                    objectList.add(picture);
                    map.put(key, objectList);
                }
            }

            int index = 0;
            for (Map.Entry<CharSequence, List<Picture>> entry : map.entrySet()) {
                String title = entry.getKey().toString();
                List<Picture> people = entry.getValue();
                List<StickerItem> localList = new ArrayList<>();
                for (Picture picture : people) {
                    StickerItem item = new StickerItem(String.valueOf(picture.getId()), 0, "", 0, "", "", "", "", picture.path, true, picture.path, StickerType.NORMAL, 0, 0, null, 0);
                    localList.add(item);
                }
                StickerCategory category = new StickerCategory(index, title, "", "", "", localList);
                rows.add(category);
                index++;
            }
            storeView.updateTopics(bucketId, rows, false);
        } else {
            List<StickerItem> localList = new ArrayList<>();
            for (Picture picture : pictures) {
                StickerItem item = new StickerItem(String.valueOf(picture.getId()), 0, "", 0, "", "", "", "", picture.path, true, picture.path, StickerType.NORMAL, 0, 0, null, 0);
                localList.add(item);
            }
            StickerCategory category = new StickerCategory(0, "", "", "", "", localList);
            rows.add(category);
            storeView.updateTopics(bucketId, rows, false);
        }
    }
}
