/*
 * Keeps in-memory category lists of downloadable effect items and downloads and unpacks single
 * items. Each EffectType has one insertion-ordered map from category name to items.
 * loadClassifyMap decides per type whether to fill that map from the text cache or to ask the
 * server. cacheResponse parses a classifyList response into the matching map; when the list has
 * entries, it also saves the raw JSON and a timestamp, which later loadClassifyMap calls compare
 * against cacheExpireMs. getClassifyKeys loads on demand and returns the category names in order.
 * downloadSpiral registers an item in downloadingSpirals, fetches its file and, for archive types,
 * passes it to extractZip; the finish and error paths remove the entry again. All state is static
 * and shared by every caller.
 */
package app.material.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.http.client.codec.ApiException;
import app.net.http.client.codec.ApiRequestKt;
import com.app.sticker.ad.material.download.MaterialDownloadPaths;
import app.cache.listener.DownloadCallback;
import app.cache.listener.Downloader;
import app.sticker.resource.item.StickerType;
import app.camera.menu.DeviceUtils;
import app.common.util.AppInfoFacade;
import app.config4.FeatureConfig;
import app.config.url.UrlConfig;
import app.permission.PermissionHelper;
import app.settings2.SettingsFacade;
import app.storage.TextCache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import com.liulishuo.filedownloader.BaseDownloadTask;

public final class SpiralCache {

    // Cached classify lists are fetched again from the server after this many milliseconds.
    public static final int cacheExpireMs;

    /**
     * Returned by getResourceId for types that have neither a built-in default nor a settings key,
     * such as MATERIAL_MAGIC; changed only through setCacheId.
     */
    public static String cacheId;

    /**
     * Mask categories; cacheResponse puts a "Gallery" entry at the front while
     * DeviceUtils.isGalleryEnabled() holds, and loadClassifyMap removes it when the gallery is
     * off.
     */
    public static final LinkedHashMap<String, List<EffectMaterial>> maskMap;

    /**
     * Unlike the other maps, keyed by the classifyId as text, e.g. "7", rather than by the
     * category name.
     */
    public static final LinkedHashMap<String, List<EffectMaterial>> magicMaterialMap;

    /**
     * Like every category map it keeps the server order of categories, since LinkedHashMap
     * iterates in insertion order.
     */
    public static final LinkedHashMap<String, List<EffectMaterial>> multiMaterialMap;

    /**
     * Created on the first downloadSpiral call that finds it null and reused by every later
     * download.
     */
    public static PermissionHelper permissionHelper;

    /**
     * Built on first use, so every "Original" entry refers to the same EffectMaterial.
     */
    public static final Lazy originalSpiralLazy;

    public static final LinkedHashMap<String, List<EffectMaterial>> musicPictureMap;

    public static final LinkedHashMap<String, List<EffectMaterial>> ageSetMap;

    /**
     * The single instance; static helpers such as getPngPath and the download callbacks call
     * through it.
     */
    public static final SpiralCache INSTANCE;

    public static final Lazy sharedPrefsLazy;
    /**
     * Like originalSpiralLazy, built once, so every "Gallery" entry in any map refers to one
     * shared EffectMaterial.
     */
    public static final Lazy gallerySpiralLazy;

    public static final LinkedHashMap<String, List<EffectMaterial>> fusionOldMap;

    public static final LinkedHashMap<String, List<EffectMaterial>> materialMap;

    // Spirals whose download or extraction is still running, keyed by the hash of their key.
    public static final SparseArray<EffectMaterial> downloadingSpirals;

    public static final LinkedHashMap<String, List<EffectMaterial>> fusionYoungerMap;

    public static final LinkedHashMap<String, List<EffectMaterial>> effectsMap;

    /**
     * After each cacheResponse for SPIRAL it starts with the "Original" entry, followed by the
     * server categories in response order; effectsMap gets the same seed.
     */
    public static final LinkedHashMap<String, List<EffectMaterial>> spiralMap;

    /**
     * Static bridge to the instance method for callers that pass the receiver explicitly;
     * cacheResponseFor below works the same way.
     */
    public static final String getResourceIdFor(SpiralCache receiver, EffectType type) {
        return receiver.getResourceId(type);
    }

    public static final void cacheResponseFor(SpiralCache receiver, Object response, EffectType type) {
        receiver.cacheResponse(response, type);
    }

    /**
     * Shared with the extraction and download callbacks, which remove finished or failed entries
     * through this getter.
     */
    public static final SparseArray getDownloadingSpirals() {
        return downloadingSpirals;
    }

    /**
     * E.g. a url whose base name is spiral01 gives <download dir>/spiral01.png; the url must meet
     * getFileBaseName's rules.
     */
    public static final String getPngPath(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return Intrinsics.stringPlus(INSTANCE.getZipFilePath(url), ".png");
    }

    /**
     * Resolved again on every call from the app context; checkNotNullExpressionValue throws if the
     * lookup returns null, so callers never receive a null directory.
     */
    public final String getDownloadDirectory() {
        String s = MaterialDownloadPaths.getDownloadFilePath(AppInfoFacade.getContext(), 1600000);
        Intrinsics.checkNotNullExpressionValue(s, "getDownloadFilePath(\n        XalContext.getContext(),\n        StoreItemType.SPIRAL\n    )");
        return s;
    }

    /**
     * Empties all ten category maps, so the next getClassifyKeys or loadClassifyMap call for any
     * type finds an empty map and reloads it from the text cache or the server; downloadingSpirals
     * is left as it is.
     */
    public final void clearAllMaps() {
        spiralMap.clear();
        effectsMap.clear();
        maskMap.clear();
        materialMap.clear();
        multiMaterialMap.clear();
        fusionYoungerMap.clear();
        fusionOldMap.clear();
        ageSetMap.clear();
        musicPictureMap.clear();
        magicMaterialMap.clear();
    }

    public final EffectMaterial getOriginalSpiral() {
        return (EffectMaterial) originalSpiralLazy.getValue();
    }

    /**
     * Both getters return one shared object each, built by its provider's invoke on first access.
     */
    public final EffectMaterial getGallerySpiral() {
        return (EffectMaterial) gallerySpiralLazy.getValue();
    }

    /**
     * Only forces the lazy; which preferences file is opened is decided by SharedPrefsProvider.
     */
    public final SharedPreferences getSharedPrefs() {
        return (SharedPreferences) sharedPrefsLazy.getValue();
    }

    // Takes the text between the last "/" and the last "." of the url.
    public final String getFileBaseName(String zipUrl) {
        // A blank url comes back unchanged. Otherwise the url must hold a "." after its last "/",
        // or substring gets an end below its start and throws. E.g. a url ending in
        // /files/spiral01.7z gives spiral01, and one ending in /a.b/c.7z gives c; with no "/" at
        // all the base name starts at index 0.
        if (!StringsKt.isBlank(zipUrl)) {
            String url = zipUrl;
            zipUrl = zipUrl.substring(StringsKt.lastIndexOf(url, "/", StringsKt.getLastIndex(url), false) + 1,
                    StringsKt.lastIndexOf(url, ".", StringsKt.getLastIndex(url), false));
            Intrinsics.checkNotNullExpressionValue(zipUrl, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }

        return zipUrl;
    }

    public final String getZipFilePath(String zipUrl) {
        Intrinsics.checkNotNullParameter(zipUrl, "zipUrl");
        // No extension is added; getPngPath and getFilePathWithExt append .png or .7z to this
        // result, so all three agree on one base path per url.
        String aFileBaseName = this.getDownloadDirectory() + File.separator + this.getFileBaseName(zipUrl);
        return aFileBaseName;
    }

    public final String getFilePathWithExt(String zipUrl, boolean isPng) {
        String zipFilePath = this.getZipFilePath(zipUrl);
        // EFFECTS and MASK items are saved as .png and other types as .7z archives; downloadSpiral
        // picks isPng by the same rule when it deletes an old file.
        if (isPng) {
            return zipFilePath + ".png";
        } else {
            return zipFilePath + ".7z";
        }
    }

    /**
     * Only a JSONObject response is handled; anything else leaves every map untouched. The
     * matching map is cleared before parsing, so a response without classifyList empties the map
     * and returns without saving anything.
     */
    public final void cacheResponse(Object response, EffectType type) {
        try {
            if (response instanceof JSONObject) {
                switch (type) {
                    // SPIRAL and EFFECTS are seeded with the shared "Original" item, and MASK with
                    // "Gallery" when it is enabled, so these fixed entries come first in the
                    // insertion-ordered maps.
                    case SPIRAL:
                        spiralMap.clear();
                        spiralMap.put("Original", CollectionsKt.listOf(getOriginalSpiral()));
                        break;
                    case EFFECTS:
                        effectsMap.clear();
                        effectsMap.put("Original", CollectionsKt.listOf(getOriginalSpiral()));
                        break;
                    case MASK:
                        maskMap.clear();
                        if (DeviceUtils.isGalleryEnabled()) {
                            maskMap.put("Gallery", CollectionsKt.listOf(getGallerySpiral()));
                        }
                        break;
                    case MATERIAL:
                        materialMap.clear();
                        break;
                    case MUTIL_MATERIAL:
                        multiMaterialMap.clear();
                        break;
                    case FUSION_OLD:
                        fusionOldMap.clear();
                        break;
                    case FUSION_YOUNGER:
                        fusionYoungerMap.clear();
                        break;
                    case AGE_SET:
                        ageSetMap.clear();
                        break;
                    case MATERIAL_MAGIC:
                        magicMaterialMap.clear();
                        break;
                    case MUSIC_PICTURE:
                        musicPictureMap.clear();
                        break;
                    default:
                        break;
                }

                // optJSONArray yields null when the key is missing or is not an array, which ends
                // the method right after the clear above.
                JSONArray classifyList = ((JSONObject) response).optJSONArray("classifyList");
                Integer classifyCount;
                if (classifyList == null) {
                    classifyCount = null;
                } else {
                    classifyCount = classifyList.length();
                }

                if (classifyCount == null) {
                    return;
                }

                int count = classifyCount;
                // Walks indexes 0 to count-1. getJSONObject throws on a non-object element, and
                // the rethrow then leaves the map holding only the categories parsed so far.
                if (count > 0) {
                    int i = 0;

                    while (true) {
                        int next = i + 1;
                        JSONObject item = classifyList.getJSONObject(i);
                        int classifyId = item.optInt("classifyId");
                        String classifyName = item.optString("classifyName");
                        // Keeps the map key non-null, because the name is used directly as the key
                        // below.
                        if (classifyName == null) {
                            classifyName = "";
                        }
                        // A category without a stickers array adds no entry at all, while an empty
                        // array adds an empty list under its name.
                        JSONArray stickers = item.optJSONArray("stickers");
                        if (stickers != null) {
                            int stickerCount = stickers.length();
                            // The category's describe text is copied onto every item built for
                            // that category.
                            String description = item.optString("describe");
                            ArrayList<EffectMaterial> adLoaderList = new ArrayList<>();
                            Iterator iterator = RangesKt.until(0, stickerCount).iterator();
                            while (iterator.hasNext()) {
                                int index = ((IntIterator) iterator).nextInt();
                                // Each item is built from its own JSON plus the category id, name
                                // and type, keeping the server order within the category.
                                EffectMaterial sticker = new EffectMaterial(stickers.getJSONObject(index), classifyId, classifyName, type);
                                Intrinsics.checkNotNullExpressionValue(description, "desc");
                                sticker.setDescription(description);
                                adLoaderList.add(sticker);
                            }

                            // A repeated name replaces the earlier list but keeps its first
                            // position; a server category named "Original" would replace the
                            // seeded entry the same way.
                            switch (type) {
                                case SPIRAL:
                                    spiralMap.put(classifyName, adLoaderList);
                                    break;
                                case EFFECTS:
                                    effectsMap.put(classifyName, adLoaderList);
                                    break;
                                case MASK:
                                    maskMap.put(classifyName, adLoaderList);
                                    break;
                                case MATERIAL:
                                    materialMap.put(classifyName, adLoaderList);
                                    break;
                                case MUTIL_MATERIAL:
                                    multiMaterialMap.put(classifyName, adLoaderList);
                                    break;
                                case FUSION_OLD:
                                    fusionOldMap.put(classifyName, adLoaderList);
                                    break;
                                case FUSION_YOUNGER:
                                    fusionYoungerMap.put(classifyName, adLoaderList);
                                    break;
                                case AGE_SET:
                                    ageSetMap.put(classifyName, adLoaderList);
                                    break;
                                case MATERIAL_MAGIC:
                                    // E.g. classifyId 7 becomes key "7"; a missing classifyId
                                    // gives 0 from optInt, so every such category shares key "0"
                                    // and the last one wins.
                                    magicMaterialMap.put(String.valueOf(classifyId), adLoaderList);
                                    break;
                                case MUSIC_PICTURE:
                                    musicPictureMap.put(classifyName, adLoaderList);
                                    break;
                                default:
                                    break;
                            }
                        }

                        if (next >= count) {
                            break;
                        }

                        i = next;
                    }
                }

                // Saving happens only for a non-empty classifyList; with count 0 the map is left
                // cleared while the previously stored text and timestamp stay as they were.
                if (count > 0) {
                    // These key pairs must match the ones in loadClassifyMap, which reads back the
                    // same text cache and timestamp; a type outside the cases falls back to the
                    // spiral keys.
                    String timeKey = "get_spiral_data_time";
                    String cacheKey = "spiral_cache";
                    switch (type) {
                        case SPIRAL:
                            break;
                        case EFFECTS:
                            timeKey = "get_effects_data_time";
                            cacheKey = "effects_cache";
                            break;
                        case MASK:
                            timeKey = "get_mask_data_time";
                            cacheKey = "mask_cache";
                            break;
                        case MATERIAL:
                            timeKey = "get_material_data_time";
                            cacheKey = "material_cache";
                            break;
                        case MUTIL_MATERIAL:
                            timeKey = "get_multi_material_data_time";
                            cacheKey = "multi_material_cache";
                            break;
                        case FUSION_OLD:
                            timeKey = "fusion_old_data_time";
                            cacheKey = "fusion_old_cache";
                            break;
                        case FUSION_YOUNGER:
                            timeKey = "fusion_younger_data_time";
                            cacheKey = "fusion_younger_cache";
                            break;
                        case AGE_SET:
                            timeKey = "age_set_data_time";
                            cacheKey = "age_set_cache";
                            break;
                        case MATERIAL_MAGIC:
                            timeKey = "material_magic_data_time";
                            cacheKey = "material_magic_cache";
                            break;
                        case MUSIC_PICTURE:
                            timeKey = "music_picture_data_time";
                            cacheKey = "music_picture_cache";
                            break;
                        default:
                            break;
                    }

                    // Stores the whole raw response rather than the parsed maps, so
                    // loadClassifyMap rebuilds a map by passing this text back into this method.
                    // The timestamp written next restarts the cacheExpireMs window, and apply
                    // writes the preference asynchronously.
                    TextCache.writeCache(AppInfoFacade.getContext(), response.toString(), cacheKey);
                    getSharedPrefs().edit().putLong(timeKey, System.currentTimeMillis()).apply();
                }
            }

        } catch (Throwable e) {
            // Checked exceptions such as JSONException pass out unchanged through
            // rethrowUnchecked, without being declared.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Picks a built-in default id and a settings key for the type, then returns
     * SettingsFacade.getStringOr for group "spiral.prop" with that key and that default. E.g. MASK
     * reads key maskId with default "10020256". MATERIAL_MAGIC has neither, so it ends up with
     * propKey "none".
     */
    public final String getResourceId(EffectType type) {
        String defaultId;
        switch (type) {
            case SPIRAL:
                defaultId = "10020186";
                break;
            case EFFECTS:
                defaultId = "10020187";
                break;
            case MASK:
                defaultId = "10020256";
                break;
            case MATERIAL:
                defaultId = "10021006";
                break;
            case MUTIL_MATERIAL:
                defaultId = "10021069";
                break;
            case FUSION_OLD:
                defaultId = "10021083";
                break;
            case FUSION_YOUNGER:
                defaultId = "10021082";
                break;
            case AGE_SET:
                defaultId = "10032182";
                break;
            case MUSIC_PICTURE:
                defaultId = "10033210";
                break;
            default:
                defaultId = cacheId;
                break;
        }

        String propKey;
        switch (type) {
            case SPIRAL:
                propKey = "id";
                break;
            case EFFECTS:
                propKey = "effectId";
                break;
            case MASK:
                propKey = "maskId";
                break;
            case MATERIAL:
                propKey = "materialId";
                break;
            case MUTIL_MATERIAL:
                propKey = "multi_materialId";
                break;
            case FUSION_OLD:
                propKey = "fusion_old_id";
                break;
            case FUSION_YOUNGER:
                propKey = "fusion_younger_id";
                break;
            case AGE_SET:
                propKey = "age_set_id";
                break;
            case MUSIC_PICTURE:
                propKey = "music_picture_id";
                break;
            default:
                propKey = "none";
                break;
        }

        // The "none" marker skips the settings lookup and returns cacheId as it was last set
        // through setCacheId.
        if (Intrinsics.areEqual(propKey, "none")) {
            return defaultId;
        } else {
            return String.valueOf(SettingsFacade.INSTANCE.getStringOr("spiral.prop", propKey, defaultId));
        }
    }

    /**
     * Affects only the types that getResourceId routes to the cacheId default.
     */
    public final void setCacheId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        cacheId = id;
    }

    /**
     * Returns the category names in map order, loading first when the map is empty. A non-null map
     * replaces the shared map for both the emptiness check and the key read, but loadClassifyMap
     * still fills the shared map of resourceType, so the keys of a passed empty map stay empty.
     * The map that loadClassifyMap returns is not used here, so a "Gallery" entry it adds only to
     * its own copy does not appear.
     */
    public final List<String> getClassifyKeys(EffectType resourceType, LinkedHashMap<String, List<EffectMaterial>> map) {
        Intrinsics.checkNotNullParameter(resourceType, "resourceType");
        boolean empty;
        switch (resourceType) {
            case SPIRAL:
                empty = (map == null ? spiralMap : map).keySet().isEmpty();
                break;
            case EFFECTS:
                empty = (map == null ? effectsMap : map).keySet().isEmpty();
                break;
            case MASK:
                empty = (map == null ? maskMap : map).keySet().isEmpty();
                break;
            case MATERIAL:
                empty = (map == null ? materialMap : map).keySet().isEmpty();
                break;
            case MUTIL_MATERIAL:
                empty = (map == null ? multiMaterialMap : map).keySet().isEmpty();
                break;
            case FUSION_OLD:
                empty = (map == null ? fusionOldMap : map).keySet().isEmpty();
                break;
            case FUSION_YOUNGER:
                empty = (map == null ? fusionYoungerMap : map).keySet().isEmpty();
                break;
            case AGE_SET:
                empty = (map == null ? ageSetMap : map).keySet().isEmpty();
                break;
            case MATERIAL_MAGIC:
                empty = (map == null ? magicMaterialMap : map).keySet().isEmpty();
                break;
            case MUSIC_PICTURE:
                empty = (map == null ? musicPictureMap : map).keySet().isEmpty();
                break;
            default:
                // Reached only for an EffectType constant that none of the cases lists.
                throw new NoWhenBranchMatchedException();
        }

        // When offline with nothing cached, loadClassifyMap throws ApiException "no net", and it
        // propagates through here to the caller.
        if (empty) {
            this.loadClassifyMap(resourceType);
        }

        List<String> keys;
        Set<String> keySet;
        switch (resourceType) {
            case SPIRAL:
                keySet = (map == null ? spiralMap : map).keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "map ?: spiralMap).keys");
                // toList copies the keys, so later clears or reloads do not change a list that has
                // already been returned.
                keys = CollectionsKt.toList(keySet);
                break;
            case EFFECTS:
                keySet = (map == null ? effectsMap : map).keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "map ?: effectMap).keys");
                keys = CollectionsKt.toList(keySet);
                break;
            case MASK:
                keySet = (map == null ? maskMap : map).keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "map ?: effectMap).keys");
                keys = CollectionsKt.toList(keySet);
                break;
            case MATERIAL:
                keySet = (map == null ? materialMap : map).keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "map ?: mMaterialMap).keys");
                keys = CollectionsKt.toList(keySet);
                break;
            case MUTIL_MATERIAL:
                keySet = (map == null ? multiMaterialMap : map).keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "map ?: mMultiMaterialMap).keys");
                keys = CollectionsKt.toList(keySet);
                break;
            case FUSION_OLD:
                keySet = (map == null ? fusionOldMap : map).keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "map ?: mFusionOldMap).keys");
                keys = CollectionsKt.toList(keySet);
                break;
            case FUSION_YOUNGER:
                keySet = (map == null ? fusionYoungerMap : map).keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "map ?: mFusionYoungerMap).keys");
                keys = CollectionsKt.toList(keySet);
                break;
            case AGE_SET:
                keySet = (map == null ? ageSetMap : map).keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "map ?: mAgeSet).keys");
                keys = CollectionsKt.toList(keySet);
                break;
            case MATERIAL_MAGIC:
                keySet = (map == null ? magicMaterialMap : map).keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "map ?: mMagicMaterial).keys");
                keys = CollectionsKt.toList(keySet);
                break;
            case MUSIC_PICTURE:
                keySet = (map == null ? musicPictureMap : map).keySet();
                Intrinsics.checkNotNullExpressionValue(keySet, "map ?: mMusicPicture).keys");
                keys = CollectionsKt.toList(keySet);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return keys;
    }

    // Unpacks the archive into a folder named after the file, next to it.
    public final void extractZip(String zipFilePath, final AbstractDownloadHandler handler, boolean isDelete) {
        // The output folder is the parent path plus the file name before its first ".", e.g.
        // /dl/spiral01.7z unpacks into /dl/spiral01; a name without "." is used whole. Both
        // callbacks drop the item from downloadingSpirals before notifying the handler, so the
        // same item can be downloaded again by the time the handler reacts. isDelete is passed
        // unchanged to Z7Extractor.extract7z.
        File zipFile = new File(zipFilePath);
        String parent = zipFile.getParent();
        String parentPath = parent == null ? null : Intrinsics.stringPlus(parent, File.separator);
        String name = zipFile.getName();
        Intrinsics.checkNotNullExpressionValue(name, "file.name");
        final String output = Intrinsics.stringPlus(parentPath, StringsKt.substringBefore(name, ".", name));
        Z7Extractor.extract7z(zipFilePath, output, new IExtractCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The key comes from the handler's template resource, which downloadSpiral binds
                // before the download starts.
                EffectMaterial downloadTask = handler.getTemplateResource();
                if (downloadTask != null) {
                    String key = downloadTask.getItemId();
                    if (key != null) {
                        SpiralCache.getDownloadingSpirals().remove(key.hashCode());
                    }
                }
                handler.onError();
            }

            @Override
            public void onSucceed() {
                EffectMaterial downloadTask = handler.getTemplateResource();
                if (downloadTask != null && downloadTask.getItemId() != null) {
                    SpiralCache.getDownloadingSpirals().remove(downloadTask.getItemId().hashCode());
                }

                // Hands over config.json plus the back and front folders inside the output;
                // whether these exist is not checked here.
                handler.onFilesReady(new File(output, "config.json"), new File(output, "back"), new File(output, "front"));
            }
        }, isDelete, true);
    }

    // Bit 4 of the mask means isDelete was left at its default of true.
    public static void extractZipWithDefaults(SpiralCache receiver, String zipFilePath, AbstractDownloadHandler handler, boolean isDelete, int mask, Object unused) {
        // E.g. downloadSpiral passes false with mask 4; 4 & 4 is non-zero, so isDelete becomes
        // true. Mask 0 keeps the value that was passed in.
        if ((mask & 4) != 0) {
            isDelete = true;
        }

        receiver.extractZip(zipFilePath, handler, isDelete);
    }

    /**
     * Does nothing when the item's key hash is already in downloadingSpirals, when storage access
     * is denied or when the url is blank; in those cases the handler gets no callback at all.
     * Otherwise it registers the item, deletes any earlier file at the target path, binds and
     * starts the handler, and lets the Downloader fetch the url under its base name. getItemId
     * must be non-null, since hashCode is called on it, and items are told apart only by that
     * hash.
     */
    public final void downloadSpiral(Context mContext, EffectMaterial spiral, final AbstractDownloadHandler mHandler) {
        Intrinsics.checkNotNullParameter(mContext, "context");
        Intrinsics.checkNotNullParameter(spiral, "spiral");
        if (downloadingSpirals.get(spiral.getItemId().hashCode()) == null) {
            // The entry is added only once the storage and url checks pass.
            PermissionHelper helper = permissionHelper;
            // Stored in the static field, so later calls reuse the same helper.
            if (helper == null) {
                helper = new PermissionHelper();
                permissionHelper = helper;
            }

            if (!helper.isStorageDenied(mContext)) {
                String zipUrl = spiral.getDownloadUrl();
                if (!StringsKt.isBlank(zipUrl)) {
                    downloadingSpirals.put(spiral.getItemId().hashCode(), spiral);
                    // Follows the same .png or .7z rule as getFilePathWithExt, so a file left by
                    // an earlier attempt is removed before the new download starts.
                    File oldFile = new File(this.getFilePathWithExt(zipUrl, spiral.getStickerType() == StickerType.EFFECTS || spiral.getStickerType() == StickerType.MASK));
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }

                    if (mHandler != null) {
                        // The callbacks below and in extractZip read this template resource back
                        // to find the downloadingSpirals key and the sticker type.
                        mHandler.setTemplateResource(spiral);
                        mHandler.onStart();
                    }

                    int storeType;
                    // storeType follows the sticker type, with separate values for EFFECTS, for
                    // MASK and for every other type.
                    if (spiral.getStickerType() == StickerType.EFFECTS) {
                        storeType = 1610000;
                    } else if (spiral.getStickerType() == StickerType.MASK) {
                        storeType = 1620000;
                    } else {
                        storeType = 1600000;
                    }

                    Downloader downloader = new Downloader(mContext);
                    downloader.download(zipUrl, getFileBaseName(zipUrl), storeType,
                            new DownloadCallback() {
                                @Override
                                public void onProgress(int progress) {
                                    // Clamps progress to 0..100, e.g. -5 is reported as 0 and 130
                                    // as 100.
                                    if (progress < 0) {
                                        DownloadCallback callback = mHandler;
                                        if (callback != null) {
                                            callback.onProgress(0);
                                        }
                                    } else if (progress > 100) {
                                        DownloadCallback callback = mHandler;
                                        if (callback != null) {
                                            callback.onProgress(100);
                                        }
                                    } else {
                                        DownloadCallback callback = mHandler;
                                        if (callback != null) {
                                            callback.onProgress(progress);
                                        }
                                    }

                                }

                                @Override
                                public void onStarted(BaseDownloadTask task) {
                                    Intrinsics.checkNotNullParameter(task, "task");
                                    DownloadCallback callback = mHandler;
                                    if (callback != null) {
                                        callback.onStarted(task);
                                    }

                                }

                                @Override
                                public void onError(BaseDownloadTask task) {
                                    Intrinsics.checkNotNullParameter(task, "task");
                                    EffectMaterial downloadTask;
                                    // Without a handler the original spiral supplies the key, so
                                    // the entry is still removed and a retry is possible.
                                    if (mHandler == null) {
                                        downloadTask = spiral;
                                    } else {
                                        downloadTask = mHandler.getTemplateResource();
                                    }

                                    if (downloadTask != null) {
                                        String key = downloadTask.getItemId();
                                        if (key != null) {
                                            SpiralCache.getDownloadingSpirals().remove(key.hashCode());
                                        }
                                    }

                                    if (mHandler != null) {
                                        mHandler.onError(task);
                                    }

                                }

                                @Override
                                public void onCompleted(BaseDownloadTask task) {
                                    Intrinsics.checkNotNullParameter(task, "task");
                                    String filePath = task.getTargetFilePath();
                                    // Progress is forced to 100 before onCompleted, whatever value
                                    // was reported last.
                                    DownloadCallback callback = mHandler;
                                    if (callback != null) {
                                        callback.onProgress(100);
                                    }

                                    if (mHandler != null) {
                                        mHandler.onCompleted(task);
                                    }

                                    // type stays null when there is no handler or no template
                                    // resource, which sends the flow into the archive branch
                                    // below.
                                    StickerType type;
                                    EffectMaterial downloadTask;
                                    if (mHandler != null && (downloadTask = mHandler.getTemplateResource()) != null) {
                                        type = downloadTask.getStickerType();
                                    } else {
                                        type = null;
                                    }

                                    // Effects and masks are plain images; everything else is an archive to unpack.
                                    if (type != StickerType.EFFECTS) {
                                        // Reads the template resource again; a null type also
                                        // counts as not MASK.
                                        StickerType currentType = null;
                                        if (mHandler != null) {
                                            EffectMaterial currentTask = mHandler.getTemplateResource();
                                            if (currentTask != null) {
                                                currentType = currentTask.getStickerType();
                                            }
                                        }
                                        if (currentType != StickerType.MASK) {
                                            // Without a handler nothing is extracted, and the
                                            // entry is removed from downloadingSpirals.
                                            if (mHandler == null) {
                                                SpiralCache.getDownloadingSpirals().remove(spiral.getItemId().hashCode());
                                                return;
                                            }

                                            // With a handler, the archive is unpacked with
                                            // isDelete true, because mask 4 overrides the false.
                                            // The entry stays in downloadingSpirals until one of
                                            // the extraction callbacks removes it.
                                            Intrinsics.checkNotNullExpressionValue(filePath, "filePath");
                                            SpiralCache.extractZipWithDefaults(SpiralCache.INSTANCE, filePath, mHandler, false, 4, null);
                                            return;
                                        }
                                    }

                                    // Reached only for EFFECTS and MASK, whose downloaded image
                                    // needs no unpacking. The handler is non-null here, because a
                                    // null handler makes type null and returns above.
                                    EffectMaterial finishedTask = mHandler.getTemplateResource();
                                    if (finishedTask != null) {
                                        String key = finishedTask.getItemId();
                                        if (key != null) {
                                            SpiralCache.getDownloadingSpirals().remove(key.hashCode());
                                        }
                                    }

                                }
                            });

                }
            }
        }
    }

    /**
     * Chooses the shared map and its cache and timestamp keys for the type. An empty map inside
     * the expiry window is rebuilt from the text cache. Once the window has passed, a server
     * request is made, and the cache is the fallback when the request throws ApiException and the
     * map is empty. A filled map inside the window is returned as it is. E.g. with cacheExpireMs
     * 3600000, an empty map whose last fetch was 20 minutes ago reads the cache, while 70 minutes
     * ago triggers a request.
     */
    public final Map<String, List<EffectMaterial>> loadClassifyMap(EffectType resourceType) {
        try {
            Intrinsics.checkNotNullParameter(resourceType, "resourceType");
            LinkedHashMap<String, List<EffectMaterial>> map = spiralMap;
            String timeKey = "get_spiral_data_time";
            String cacheKey = "spiral_cache";
            boolean empty;
            switch (resourceType) {
                case SPIRAL:
                    empty = spiralMap.isEmpty();
                    map = spiralMap;
                    break;
                case EFFECTS:
                    empty = effectsMap.isEmpty();
                    map = effectsMap;
                    cacheKey = "effects_cache";
                    timeKey = "get_effects_data_time";
                    break;
                case MASK:
                    empty = maskMap.isEmpty();
                    map = maskMap;
                    cacheKey = "mask_cache";
                    timeKey = "get_mask_data_time";
                    break;
                case MATERIAL:
                    empty = materialMap.isEmpty();
                    map = materialMap;
                    cacheKey = "material_cache";
                    timeKey = "get_material_data_time";
                    break;
                case MUTIL_MATERIAL:
                    empty = multiMaterialMap.isEmpty();
                    map = multiMaterialMap;
                    cacheKey = "multi_material_cache";
                    timeKey = "get_multi_material_data_time";
                    break;
                case FUSION_OLD:
                    empty = fusionOldMap.isEmpty();
                    map = fusionOldMap;
                    cacheKey = "fusion_old_cache";
                    timeKey = "fusion_old_data_time";
                    break;
                case FUSION_YOUNGER:
                    empty = fusionYoungerMap.isEmpty();
                    map = fusionYoungerMap;
                    cacheKey = "fusion_younger_cache";
                    timeKey = "fusion_younger_data_time";
                    break;
                case AGE_SET:
                    empty = ageSetMap.isEmpty();
                    map = ageSetMap;
                    cacheKey = "age_set_cache";
                    timeKey = "age_set_data_time";
                    break;
                case MATERIAL_MAGIC:
                    empty = magicMaterialMap.isEmpty();
                    map = magicMaterialMap;
                    cacheKey = "material_magic_cache";
                    timeKey = "material_magic_data_time";
                    break;
                case MUSIC_PICTURE:
                    empty = musicPictureMap.isEmpty();
                    map = musicPictureMap;
                    cacheKey = "music_picture_cache";
                    timeKey = "music_picture_data_time";
                    break;
                default:
                    // A type outside the cases keeps spiralMap and the spiral keys and is treated
                    // as non-empty.
                    empty = false;
                    break;
            }

            // 0 when nothing has been saved yet, so the first call for a type is past the window
            // and goes to the server.
            long lastGetDataTime = getSharedPrefs().getLong(timeKey, 0L);
            if (empty && System.currentTimeMillis() - lastGetDataTime < cacheExpireMs) {
                // A null or blank cached text leaves the map as it is, so an empty map is returned
                // empty.
                String cached = TextCache.readCache(AppInfoFacade.getAppContext(), cacheKey, 10485760L);
                if (!(cached == null || StringsKt.isBlank(cached))) {
                    cacheResponse(new JSONObject(cached), resourceType);
                }
            } else if (System.currentTimeMillis() - lastGetDataTime >= cacheExpireMs) {
                // The request parameters and the handling of the reply are left to
                // ClassifyParamsCallback and ClassifyResponseCallback for this type; whether the
                // map is filled before this method returns depends on how requestJson runs them.
                String stickerUrl = Intrinsics.stringPlus(UrlConfig.baseUrl(), "cut/v3/sticker/list");
                try {
                    ApiRequestKt.requestJson(stickerUrl,
                            new ClassifyParamsCallback(resourceType), new ClassifyResponseCallback(resourceType));
                } catch (ApiException e) {
                    // Offline: fall back to the stored response when nothing is loaded yet.
                    if (empty) {
                        // With an empty map and no usable cache, the failure surfaces as
                        // ApiException "no net". With a filled map, the old entries are kept and
                        // no error is raised.
                        String cached = TextCache.readCache(AppInfoFacade.getAppContext(), cacheKey, 10485760L);
                        if (cached == null || StringsKt.isBlank(cached)) {
                            throw new ApiException("no net");
                        }

                        cacheResponse(new JSONObject(cached), resourceType);
                    }
                }
            }

            // When the gallery is on but maskMap lacks the entry, it is added only to a new map
            // returned to the caller, with "Gallery" first and the shared entries after it;
            // maskMap itself stays without it. When the gallery is off, an existing entry is
            // removed from the shared maskMap.
            if (resourceType == EffectType.MASK) {
                if (!map.containsKey("Gallery") && DeviceUtils.isGalleryEnabled()) {
                    LinkedHashMap<String, List<EffectMaterial>> galleryFirstMap = new LinkedHashMap<>();
                    galleryFirstMap.put("Gallery", CollectionsKt.listOf(getGallerySpiral()));
                    galleryFirstMap.putAll(map);
                    return galleryFirstMap;
                }

                if (map.containsKey("Gallery") && !DeviceUtils.isGalleryEnabled()) {
                    map.remove("Gallery");
                }
            }

            return map;
        } catch (Throwable e) {
            // The same undeclared rethrow as in cacheResponse, so JSONException and ApiException
            // reach the caller as they are.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable is thrown as it is. The
        // RuntimeException return type lets callers write throw rethrowUnchecked(e), though the
        // method never returns.
        throw (T) thrown;
    }

    static {
        // Runs once when the class is first used; cacheExpireMs is read from FeatureConfig only
        // here and stays fixed for the life of the loaded class.
        INSTANCE = new SpiralCache();
        // The configured hours (1 when unset) in milliseconds.
        cacheExpireMs = FeatureConfig.getLevelOr(1) * 3600000;
        // The lazies only store their providers at this point, so no SharedPreferences or
        // EffectMaterial is built until its first access.
        sharedPrefsLazy = LazyKt.lazy(SharedPrefsProvider.INSTANCE);
        originalSpiralLazy = LazyKt.lazy(OriginalAdLoaderProvider.INSTANCE);
        gallerySpiralLazy = LazyKt.lazy(GalleryAdLoaderProvider.INSTANCE);
        spiralMap = new LinkedHashMap<>();
        effectsMap = new LinkedHashMap<>();
        maskMap = new LinkedHashMap<>();
        materialMap = new LinkedHashMap<>();
        multiMaterialMap = new LinkedHashMap<>();
        fusionYoungerMap = new LinkedHashMap<>();
        fusionOldMap = new LinkedHashMap<>();
        ageSetMap = new LinkedHashMap<>();
        musicPictureMap = new LinkedHashMap<>();
        magicMaterialMap = new LinkedHashMap<>();

        // Starts empty, so no item counts as downloading until downloadSpiral registers one.
        downloadingSpirals = new SparseArray<>();
        cacheId = "";
    }
}
