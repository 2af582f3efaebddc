/*
 * Loads the categorized photo-frame list and downloads and unpacks frame archives, all through
 * static state shared by the singleton. getFrameMap serves frameMap from memory, from a file cache
 * while the saved time is within CACHE_DURATION_MILLIS, or from the frame list endpoint once the
 * cache is older, with the file as fallback on an ApiException. parseFrameData rebuilds the map
 * and rewrites the cache. downloadFrame marks a frame in downloadingFrames, deletes any old
 * archive and starts a Downloader whose FrameDownloadCallback later calls extractFrame.
 */
package app.studio.core.module.frame.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.util.AppInfoFacade;

import app.permission.PermissionHelper;
import app.config4.FeatureConfig;
import app.cache.listener.Downloader;
import app.net.http.client.codec.ApiException;
import app.net.http.client.codec.ApiRequestKt;
import app.ui.page.camera.storage.StorageUtils;
import com.app.sticker.ad.material.download.MaterialDownloadPaths;
import app.config.url.UrlConfig;
import app.frame.cache.FrameDownloadListener;
import app.frame.cache.PhotoFrame;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FrameManager {
    public static final FrameManager INSTANCE = new FrameManager();

    /**
     * One hour in milliseconds times the configured hour count, for example 3,600,000 ms when
     * getLevelOr(1) returns 1; it is an int, so very large hour counts would overflow.
     */
    public static final int CACHE_DURATION_MILLIS = ((1000 * 60) * 60) * FeatureConfig.getLevelOr(1);

    /**
     * Opened on the first getPrefs call through FramePrefsProvider; it holds the time the frame
     * list was last saved.
     */
    public static final Lazy prefsLazy = LazyKt.lazy(FramePrefsProvider.INSTANCE);

    /**
     * Built on first use; parseFrameData puts it under the "Original" key ahead of every category.
     */
    public static final Lazy originalFrameLazy = LazyKt.lazy(OriginalFrameProvider.INSTANCE);

    /**
     * Insertion-ordered, so category names come back with "Original" first and then in response
     * order; a repeated category name replaces the earlier list but keeps its first position.
     */
    public static final LinkedHashMap<String, List<PhotoFrame>> frameMap = new LinkedHashMap<>();

    /**
     * Keyed by frame id; an entry stays from download start until download failure or extraction
     * finishes (or, without a listener, the download finishes), and it blocks duplicate downloads
     * of the same frame.
     */
    public static final SparseArray<PhotoFrame> downloadingFrames = new SparseArray<>();

    public static PermissionHelper permissionHelper;

    public static final SparseArray getDownloadingFrames() {
        return downloadingFrames;
    }

    /**
     * Unpacks the archive into a folder beside it named after the file up to its first dot:
     * "/d/frame_12.7z" goes to "/d/frame_12", the same folder getFrameDir gives for that url. The
     * listener and output folder go to FrameExtractCallback.
     */
    public final void extractFrame(String filePath, FrameDownloadListener frameDownloadListener, boolean overwrite) {
        File file = new File(filePath);
        String parent = file.getParent();
        String parentPrefix = parent == null ? null : Intrinsics.stringPlus(parent, File.separator);
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "file.name");
        String outputDir = Intrinsics.stringPlus(parentPrefix, StringsKt.substringBefore(name, ".", name));
        Z7Extractor.extract7z(filePath, outputDir, new FrameExtractCallback(frameDownloadListener, outputDir), overwrite, true);
    }

    /**
     * Example: a frame dir ".../frame_12" gives ".../frame_12.7z".
     */
    public final String getZipFilePath(String zipUrl) {
        return Intrinsics.stringPlus(getFrameDir(zipUrl), ".7z");
    }

    // Takes the part of the url between the last "/" and the last "."
    public final String getFileName(String url) {
        if (!StringsKt.isBlank(url)) {
            String source = url;
            url = source.substring(StringsKt.lastIndexOf(source, "/", StringsKt.getLastIndex(source), false) + 1,
                    StringsKt.lastIndexOf(source, ".", StringsKt.getLastIndex(source), false));
            Intrinsics.checkNotNullExpressionValue(url, "this as java.lang.String…ing(startIndex, endIndex)");
        }
        return url;
    }

    /**
     * Joins the download directory and the url's file name, for example "<download dir>/frame_12".
     */
    public final String getFrameDir(String zipUrl) {
        Intrinsics.checkNotNullParameter(zipUrl, "zipUrl");
        StringBuilder sb = new StringBuilder();
        sb.append(getDownloadDir());
        sb.append(File.separator);
        sb.append(getFileName(zipUrl));
        return sb.toString();
    }

    public final String getDownloadDir() {
        String path = MaterialDownloadPaths.getDownloadFilePath(AppInfoFacade.getContext(), 1500000);
        Intrinsics.checkNotNullExpressionValue(path, "getDownloadFilePath(\n        XalContext.getContext(),\n        StoreItemType.FRAME\n    )");
        return path;
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    public final void parseFrameData(Object obj) {
        try {
            // Input that is not a JSONObject leaves the current map untouched.
            if (!(obj instanceof JSONObject)) {
                return;
            }
            JSONObject response = (JSONObject) obj;
            // The map is rebuilt from scratch, so frames from an earlier response do not linger.
            frameMap.clear();
            frameMap.put("Original", CollectionsKt.listOf(getOriginalFrame()));
            JSONArray classifyList = response.optJSONArray("classifyList");
            Integer count = null;
            if (classifyList == null) {
                count = null;
            } else {
                count = Integer.valueOf(classifyList.length());
            }
            // Without classifyList the map keeps only the "Original" entry and nothing is saved.
            if (count == null) {
                return;
            }
            int classifyCount = count.intValue();
            for (int i = 0; i < classifyCount; i++) {
                JSONObject classify = classifyList.getJSONObject(i);
                int classifyId = classify.optInt("classifyId");
                String classifyName = classify.optString("classifyName");
                if (classifyName == null) {
                    classifyName = "";
                }
                JSONArray frames = classify.optJSONArray("frames");
                // A category without a frames array gets no entry; one with an empty array gets an
                // empty list.
                if (frames != null) {
                    ArrayList<PhotoFrame> frameList = new ArrayList<>();
                    int length = frames.length();
                    if (length > 0) {
                        int index = 0;
                        while (true) {
                            int next = index + 1;
                            frameList.add(new PhotoFrame(frames.getJSONObject(index), classifyId, classifyName));

                            if (next >= length) {
                                break;
                            }
                            index = next;
                        }
                    }

                    frameMap.put(classifyName, frameList);
                }
            }
            // The raw response and its time are saved only when it had categories, so an empty
            // category list never overwrites the stored cache.
            if (classifyCount > 0) {
                StorageUtils.writeInternalFile(AppInfoFacade.getContext(), obj.toString(), "frame_cache");

                getPrefs().edit().putLong("get_frame_data_time", System.currentTimeMillis()).apply();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final Map<String, List<PhotoFrame>> getFrameMap() {
        try {
            // 0 when nothing was ever saved, which makes the cache count as expired and forces a
            // request.
            long savedTime = getPrefs().getLong("get_frame_data_time", 0L);
            // Fresh cache with an empty map parses the file; fresh cache with a filled map returns
            // the map as it is.
            if (frameMap.isEmpty() && System.currentTimeMillis() - savedTime < CACHE_DURATION_MILLIS) {
                String cachedText = StorageUtils.readInternalFile(AppInfoFacade.getApplication(), "frame_cache", 10485760L);
                if (!(cachedText == null || StringsKt.isBlank(cachedText))) {
                    parseFrameData(new JSONObject(cachedText));
                }
            } else if (System.currentTimeMillis() - savedTime >= CACHE_DURATION_MILLIS) {
                try {
                    ApiRequestKt.requestJson(Intrinsics.stringPlus(UrlConfig.getFrameHost(), "cut/v3/frame/list"), FrameListValidator.INSTANCE, FrameListResponseHandler.INSTANCE);
                } catch (ApiException e) {

                    // On a failed request a filled map is kept; an empty one is refilled from the
                    // file, and an ApiException is thrown only when the file is empty too.
                    if (frameMap.isEmpty()) {
                        String cachedText = StorageUtils.readInternalFile(AppInfoFacade.getApplication(), "frame_cache", 10485760L);
                        if (!(cachedText == null || StringsKt.isBlank(cachedText))) {
                            parseFrameData(new JSONObject(cachedText));
                        } else {
                            throw new ApiException("no net");
                        }
                    }

                }
            }

            return frameMap;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final PhotoFrame getOriginalFrame() {
        return (PhotoFrame) originalFrameLazy.getValue();
    }

    public final List<String> getCategoryNames() {
        // Triggers a load first, which may make a network request when the cache has expired.
        if (frameMap.keySet().isEmpty()) {
            getFrameMap();
        }
        Set<String> keySet = frameMap.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "frameMap.keys");

        // Returns a copy, so later changes to frameMap do not alter the returned list.
        return CollectionsKt.toList(keySet);
    }

    /**
     * Treats 1 as on and every other value as off.
     */
    public final boolean isEnabled(int value) {
        return value == 1;
    }

    public final void downloadFrame(Context context, PhotoFrame photoFrame, FrameDownloadListener frameDownloadListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(photoFrame, "frame");
        // A frame already in progress is not downloaded twice; the call returns without any
        // callback.
        if (downloadingFrames.get(photoFrame.getFrameId()) != null) {
            return;
        }
        PermissionHelper helper = permissionHelper;
        if (helper == null) {
            helper = new PermissionHelper();
            permissionHelper = helper;
        }
        if (helper.isStorageDenied(context)) {
            return;
        }
        String frameZipUrl = photoFrame.getFrameZipUrl();
        if (frameZipUrl == null) {
            return;
        }
        if (StringsKt.isBlank(frameZipUrl)) {
            return;
        }
        // The frame is marked only once its download starts, so a refused call leaves it free.
        downloadingFrames.put(photoFrame.getFrameId(), photoFrame);
        File file = new File(getZipFilePath(frameZipUrl));
        if (file.exists()) {
            // Removes an archive left at this path by an earlier download.
            file.delete();
        }
        if (frameDownloadListener != null) {
            // Lets FrameDownloadCallback.onError find this frame through the listener to clear its
            // mark.
            frameDownloadListener.setFrame(photoFrame);
        }
        // Progress, failure and completion reach the listener through FrameDownloadCallback, which
        // also clears the mark or starts extraction.
        new Downloader(context).download(frameZipUrl, getFileName(frameZipUrl), 1500000, new FrameDownloadCallback(frameDownloadListener, photoFrame));
    }

    // Rethrows checked exceptions (e.g. from JSON parsing) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts the throw
        // while the original exception passes unchanged at run time; the return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
