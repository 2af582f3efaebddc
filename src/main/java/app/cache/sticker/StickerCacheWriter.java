/*
 * Turns sticker store details, sticker items and category lists into SolidMaterial and
 * SolidCategory records and writes them synchronously through MaterialRepository, so each save
 * method is meant for a worker thread. The material savers null-check their arguments, build one
 * record with a to*Material converter, then save it. The category savers read the cached
 * categories under a parent id, rewrite matching entries whose fields changed (saved with true),
 * and insert unmatched input as new entries (saved with false). No state is held beyond the single
 * shared instance.
 */
package app.cache.sticker;

import android.content.Context;

import androidx.annotation.WorkerThread;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.material.db.MaterialRepository;
import app.material.db.SolidCategory;
import app.material.db.SolidMaterial;
import app.sticker.model.CategoryInfo;
import app.sticker.model.StickerDetail;
import app.sticker.resource.item.StickerCategory;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerType;

import kotlin.jvm.internal.Intrinsics;

/**
 * 贴纸缓存对象转换
 */
public final class StickerCacheWriter {

    /**
     * Sole instance; the private constructor keeps callers on this one.
     */
    public static final StickerCacheWriter INSTANCE = new StickerCacheWriter();

    private StickerCacheWriter() {

    }

    //保存 [预装] 商店贴纸
    @WorkerThread
    public final void saveStore(@NotNull Context context, @NotNull String localPath, @NotNull StickerDetail storeBean) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(localPath, "filePath");
        Intrinsics.checkNotNullParameter(storeBean, "storeBean");

        // Passing true as isPreload means every store sticker saved here is marked favorite.
        SolidMaterial stickerEntity = toSolidMaterial(true, localPath, storeBean);
        //同步保存数据缓存
        MaterialRepository.INSTANCE.saveMaterial(context, stickerEntity);

    }

    @NotNull
    public final SolidMaterial toSolidMaterial(
            boolean isPreload,
            @Nullable String filePath,
            @NotNull StickerDetail storeBean
    ) {
        // Two path fields are filled from different sources: local comes from the bean's own file
        // path, while path takes the filePath argument, which may be null.
        SolidMaterial material = new SolidMaterial();

        material.setResId(storeBean.getItemId());
        material.setType(storeBean.getType());
        material.setTopicName(storeBean.getTopicName());
        material.setPreview(storeBean.getPreviewUrl());
        material.setLocal(storeBean.getFilePath());

        material.setName(storeBean.getTitle());
        // Both url and origin hold the origin URL, so the two fields start out equal.
        material.setUrl(storeBean.getOriginUrl());
        material.setOrigin(storeBean.getOriginUrl());
        material.setBanner(storeBean.getBannerUrl());
        // The template type is copied as given, unlike toStickerMaterial, which maps an enum to a
        // number.
        material.setStickerType(storeBean.getTemplateType());

        material.setPath(filePath);
        // The timestamp is when the record was built, not when it is saved.
        material.setTime(System.currentTimeMillis());
        material.setFavorite(isPreload);

        return material;

    }

    //保存 [缓存] 贴纸
    @WorkerThread
    public final void saveSticker(
            @NotNull Context context,
            @NotNull String localPath,
            @NotNull StickerItem stickerInfo
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(localPath, "filePath");
        Intrinsics.checkNotNullParameter(stickerInfo, "stickerInfo");

        // As in saveStore, isPreload is fixed to true, so cached stickers are also stored with
        // favorite set.
        SolidMaterial entityMaterial = toStickerMaterial(true, localPath, stickerInfo);
        //同步保存数据缓存
        MaterialRepository.INSTANCE.saveMaterial(context, entityMaterial);

    }

    @NotNull
    public final SolidMaterial toStickerMaterial(
            boolean isPreload,
            @Nullable String filePath,
            @NotNull StickerItem stickerInfo
    ) {
        SolidMaterial material = new SolidMaterial();
        material.setResId(stickerInfo.getItemId());
        material.setType(stickerInfo.getType());
        material.setTopicId(stickerInfo.getTopicId());
        material.setPreview(stickerInfo.getThumbnailUrl());
        material.setLocal(stickerInfo.getFilePath());

        material.setUrl(stickerInfo.getDownloadUrl());
        material.setOrigin(stickerInfo.getDownloadUrl());

        // 贴纸类型映射为模板类型编号
        StickerType stickerType = stickerInfo.getStickerType();
        int templateType;
        // Mapping is MUSCLE to 1, STATUS to 2, CUTOUT_FOREGROUND to 3, anything else to 0. A null
        // type also gives 0, since the enum is compared by reference.
        if (stickerType == StickerType.MUSCLE) {
            templateType = 1;
        } else if (stickerType == StickerType.STATUS) {
            templateType = 2;
        } else if (stickerType == StickerType.CUTOUT_FOREGROUND) {
            templateType = 3;
        } else {
            templateType = 0;// 默认
        }
        material.setStickerType(templateType);

        material.setPath(filePath);

        material.setTopicName(stickerInfo.getTopicName());

        material.setTime(System.currentTimeMillis());
        material.setFavorite(isPreload);
        return material;
    }

    //独立保存贴纸分类
    @WorkerThread
    public final void saveClassify(
            @NotNull Context context,
            int classifyId,
            @NotNull String classifyName,
            int parentId
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");

        // Only categories under parentId are searched, so the same classifyId under another parent
        // counts as not cached.
        List<SolidCategory> materialList = MaterialRepository.INSTANCE.getCategories(context, parentId);
        boolean cached = false;
        for (SolidCategory category : materialList) {
            if (category.getChildId() == classifyId) {
                cached = true;
                // Only a changed name triggers a write. An equal name leaves the entry and its
                // time unchanged. areEqual treats two nulls as equal.
                if (!Intrinsics.areEqual(category.getChildName(), classifyName)) {
                    category.setChildName(classifyName);
                    category.setParentId(parentId);
                    category.setTime(System.currentTimeMillis());
                    // An existing entry is saved with true, a new one with false.
                    MaterialRepository.INSTANCE.saveCategory(context, category, true);
                }
                // The search stops at the first match, so any later cached entry with the same id
                // is left as it is.
                break;
            }
        }
        // No match under this parent, so a fresh entry with the current time is inserted.
        if (!cached) {
            SolidCategory category = new SolidCategory();
            category.setChildId(classifyId);//分类id
            category.setChildName(classifyName);//分类名称
            category.setParentId(parentId);//父级分类id
            category.setTime(System.currentTimeMillis());
            MaterialRepository.INSTANCE.saveCategory(context, category, false);
        }

    }

    /**
     * 保存贴纸分类
     *
     * @param context    上下文
     * @param parentId   父分类id
     * @param categories 分类列表
     */
    @WorkerThread
    public final void saveCategories(
            @NotNull Context context,
            @Nullable Integer parentId,
            @Nullable ArrayList<CategoryInfo> categories) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null parent, or a null or empty list, returns before the repository is read, so
        // nothing is written.
        if (parentId == null || categories == null || categories.isEmpty()) {
            return;
        }

        List<SolidCategory> cachedList = MaterialRepository.INSTANCE.getCategories(context, parentId);

        // The input is copied so that removing matched items below does not change the caller's
        // list.
        ArrayList<CategoryInfo> tempCategory = new ArrayList<>();
        tempCategory.addAll(categories);
        Iterator<CategoryInfo> topicIt = tempCategory.iterator();
        while (topicIt.hasNext()) {
            CategoryInfo topic = topicIt.next();

            // Each incoming item is matched by id against every cached entry, so the cost grows
            // with input size times cache size.
            for (SolidCategory category : cachedList) {
                if (category.getChildId() != topic.getId()) {
                    continue;
                }
                if (!Intrinsics.areEqual(category.getChildName(), topic.getName())) {
                    category.setChildName(topic.getName());
                    category.setParentId(parentId);
                    category.setTime(System.currentTimeMillis());
                    MaterialRepository.INSTANCE.saveCategory(context, category, true);
                }
                // A matched item is removed whether or not it was rewritten, so only unmatched
                // items reach the insert loop. Example: cached ids 1 and 2, input ids 2 and 3: id
                // 2 is rewritten if its name differs, id 3 is inserted, and id 1 stays cached,
                // because nothing is deleted here.
                topicIt.remove();
                break;
            }
        }

        // Everything left in the copy had no cached entry with the same id under parentId.
        for (CategoryInfo topic : tempCategory) {
            SolidCategory category = new SolidCategory();
            category.setChildId(topic.getId());
            category.setChildName(topic.getName());
            category.setParentId(parentId);
            category.setTime(System.currentTimeMillis());
            MaterialRepository.INSTANCE.saveCategory(context, category, false);
        }
    }

    //保存贴纸分类列表
    @WorkerThread
    public final void saveTopics(
            @NotNull Context context,
            int parentId,
            @NotNull ArrayList<StickerCategory> topicList
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(topicList, "topicList");
        // An empty list returns before the repository is read.
        if (topicList.isEmpty()) {
            return;
        }

        List<SolidCategory> cachedList = MaterialRepository.INSTANCE.getCategories(context, parentId);
        // Copied for the same reason as in saveCategories: matched items are removed from the
        // copy, not from topicList.
        ArrayList<StickerCategory> tempCategory = new ArrayList<>();
        tempCategory.addAll(topicList);
        // This works like saveCategories, but any difference in name, author, icon or banner
        // rewrites the cached entry, not just a name change.
        Iterator<StickerCategory> topicIt = tempCategory.iterator();
        while (topicIt.hasNext()) {
            StickerCategory topic = topicIt.next();
            for (SolidCategory category : cachedList) {
                if (category.getChildId() == topic.getId()) {
                    if (
                            !Intrinsics.areEqual(category.getChildName(), topic.getName()) ||
                                    !Intrinsics.areEqual(category.getTopicAuthor(), topic.getAuthor()) ||
                                    !Intrinsics.areEqual(category.getIcon(), topic.getIcon()) ||
                                    !Intrinsics.areEqual(category.getBanner(), topic.getBanner())
                    ) {
                        category.setChildName(topic.getName());//分类名称
                        category.setIcon(topic.getIcon());//分类封面 Url
                        category.setBanner(topic.getBanner());//分类横幅

                        category.setTopicAuthor(topic.getAuthor());//分类作者
                        category.setParentId(parentId);//父级分类id
                        category.setTime(System.currentTimeMillis());
                        MaterialRepository.INSTANCE.saveCategory(context, category, true);
                    }
                    // As in saveCategories, removal happens even when all four fields already
                    // match, which stops the item from being inserted again.
                    topicIt.remove();
                    break;
                }
            }
        }
        // New entries carry icon, banner and author as well as the name, so an entry inserted here
        // matches its source on the next call and is not rewritten.
        for (StickerCategory topic : tempCategory) {
            SolidCategory category = new SolidCategory();
            category.setChildId(topic.getId());
            category.setChildName(topic.getName());
            category.setIcon(topic.getIcon());
            category.setBanner(topic.getBanner());
            category.setTopicAuthor(topic.getAuthor());
            category.setParentId(parentId);
            category.setTime(System.currentTimeMillis());
            MaterialRepository.INSTANCE.saveCategory(context, category, false);
        }

    }

}
