/*
 * Loads one camera template through two independent paths that share static state and report to a
 * single listener. In the first path, begin and fetchInBackground read page "0" from
 * TemplateRepository on a background task, choose a category by a stored index, and let
 * TemplateDownloader produce a TemplateSpec kept in result. In the second path, fetchTemplates
 * picks a random sticker category, startDownloadAt picks a random item from its topics, and
 * loadItem uses a stored material or downloads it before publishing the item to DispatcherHolder.
 * Both paths share state, and failures in either path go through fail, which sets state 3 and
 * notifies the listener.
 */
package app.camera.menu;

import android.content.Context;
import android.os.Build;

import bolts.Continuation;
import bolts.Task;

import java.util.List;
import java.util.Random;
import java.util.SplittableRandom;
import java.util.concurrent.Callable;

import app.material.db.MaterialRepository;
import app.material.db.SolidMaterial;
import app.net.http.client.codec.PagedList;
import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.cutout.template.data.TemplateRepository;
import app.sticker.export.TemplateSpec;
import app.prefs.defaults.DefaultPrefs;
import app.sticker.list.DispatcherHolder;
import app.cache.listener.DownloadCallback;
import app.cache.listener.Downloader;
import app.cache.listener.TaskNotifier;
import app.store.code.StoreResultCode;
import app.sticker.model.CategoryInfo;
import app.material.listener.TaskListener;
import app.sticker.resource.item.StickerCategory;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerResourceApi;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class TemplateLoader {
    public static int state;   // 0 idle, 1 loading, 2 done, 3 error
    /**
     * Topic id of the item being loaded in the second path, set just before loadItem and passed to
     * the listener with every state change.
     */
    public static int code;
    /**
     * Kept by reset() and cleared only by clear(), so a stored spec lets begin finish at once with
     * state 2.
     */
    public static TemplateSpec result;
    /**
     * Counts how many times startDownloadAt skipped an already stored item; it is reset by
     * loadItem and when the limit of 5 is reached.
     */
    public static int retryCount;
    /**
     * Last item delivered by the second path; while it is set and notified is false,
     * fetchTemplates replays it instead of loading again.
     */
    public static StickerItem pendingTemplate;
    public static boolean notified;
    /**
     * Only one listener is held at a time; setListener replaces the previous one.
     */
    public static StateListener listener;

    public static void setListener(StateListener l) {
        listener = l;
    }

    public static TemplateSpec getResult() {
        return result;
    }

    public static int getState() {
        return state;
    }

    /**
     * Unlike clear(), this keeps result, so begin can reuse a spec, and it drops pendingTemplate;
     * neither method touches code or retryCount.
     */
    public static void reset() {
        state = 0;
        listener = null;
        pendingTemplate = null;
        notified = false;
    }

    /**
     * A cached result moves straight to state 2 without calling the listener, so callers must poll
     * getState or getResult.
     */
    public static void begin(Context context) {
        if (state == 1) return;
        state = 1;
        if (result != null) {
            state = 2;
            return;
        }
        fetchInBackground(context);
    }

    /**
     * An exception from loadPage becomes a null page and is handled like a faulted task; the
     * continuation runs on the Bolts UI thread executor.
     */
    public static void fetchInBackground(final Context context) {
        Task.callInBackground(new Callable<PagedList>() {
            @Override
            public PagedList call() {
                try {
                    return TemplateRepository.INSTANCE.loadPage("0");
                } catch (Exception e) {
                    return null;
                }
            }
        }).continueWith(new Continuation<PagedList, Object>() {
            @Override
            public Object then(Task<PagedList> task) {
                if (task.isCancelled() || task.isFaulted()) {
                    fail();
                    return null;
                }
                PagedList data = task.getResult();
                if (data == null) {
                    fail();
                    return null;
                }
                List topics = data.getItems();
                if (topics == null || topics.size() <= 0) {
                    fail();
                    return null;
                }
                // The stored index is used only when it is below both the topic count and 10. For
                // example, index 4 with 3 topics picks topic 0, and index 10 with 12 topics also
                // picks topic 0.
                int idx = DefaultPrefs.getInt("template_index", 0);
                StickerCategory topic;
                if (idx < topics.size() && idx < 10) {
                    topic = (StickerCategory) topics.get(idx);
                } else {
                    topic = (StickerCategory) topics.get(0);
                }
                List<StickerItem> items = topic.getList();
                if (items == null || items.size() <= 0) {
                    fail();
                    return null;
                }
                // Only the first item of the chosen category is downloaded.
                startDownload(context, items.get(0));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Cycles the stored index through 0 to 10 and wraps to 0 after 10. Because fetchInBackground
     * ignores 10, that value behaves like 0. It is only called on download errors, so the next
     * begin tries another category.
     */
    public static void advanceTemplateIndex() {
        int idx = DefaultPrefs.getInt("template_index", 0);
        if (idx < 10) {
            DefaultPrefs.setInt("template_index", idx + 1);
        } else {
            DefaultPrefs.setInt("template_index", 0);
        }
    }

    /**
     * A null spec from the downloader still sets state 2 with a null result, so a later begin
     * fetches again.
     */
    public static void startDownload(Context context, StickerItem template) {
        final TemplateDownloader dl = new TemplateDownloader();
        dl.setCallback(new TemplateDownloader.ImageDownloadCallback() {
            @Override
            public void onStart(int count) { }

            @Override
            public void onProgress(int num, int count) { }

            @Override
            public void onError() {
                onFail();
                advanceTemplateIndex();
            }

            @Override
            public void onSuccess() {
                TemplateSpec spec = dl.getResult();
                // A spec too new for this app is reported as a failure and is not stored as the result.
                if (spec != null && spec.tooNew) {
                    onFail();
                    return;
                }
                setState(2);
                setResult(spec);
            }
        });
        dl.download(context, template);
    }

    /**
     * Leaves result and pendingTemplate untouched, so the listener may receive an item and code
     * left from an earlier load.
     */
    public static void fail() {
        state = 3;
        if (listener != null) {
            listener.onStateChanged(state, code, pendingTemplate);
        }
    }

    /**
     * When no listener is registered yet, the replay branch returns without loading; call again
     * after setListener to get the notification. Once notified is true, a later call starts a
     * fresh load.
     */
    public static void fetchTemplates(final Context context) {
        if (!notified && pendingTemplate != null) {
            // 已完成但 listener 还没注册，补发通知
            if (listener != null) {
                listener.onStateChanged(state, code, pendingTemplate);
                notified = true;
            }
            return;
        }
        if (state == 1) {
            return; // 已经在加载
        }
        state = 1;
        StickerResourceApi.INSTANCE.fetchStickerCategories(context, 0, new TaskListener<List<CategoryInfo>>() {
            @Override
            public void onSuccess(List<CategoryInfo> categoryInfos, boolean fromCache) {
                if (categoryInfos != null && !categoryInfos.isEmpty()) {
                    // The random pick is limited to the first three categories at most. For
                    // example, 5 categories give an index from 0 to 2, and 2 categories give 0 or
                    // 1.
                    int count = categoryInfos.size() > 3 ? 3 : categoryInfos.size();
                    CategoryInfo topic = categoryInfos.get(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? new SplittableRandom().nextInt(count) : new Random().nextInt(count));
                    loadTopic(context, topic.getId());
                } else {
                    // An empty category list is reported as done (state 2) with the existing
                    // pending item, not as an error.
                    TemplateLoader.setState(2);
                    if (TemplateLoader.getListener() != null) {
                        TemplateLoader.getListener().onStateChanged(
                                TemplateLoader.getState(),
                                TemplateLoader.getCode(),
                                TemplateLoader.getPendingTemplate());
                    }
                }
            }

            @Override
            public void onError(StoreResultCode error) {
                onFail();
            }
        });
    }

    public static void onFail() {
        fail();
    }

    public static void loadTopic(Context context, int topicId) {
        startDownloadAt(context, topicId);
    }

    /**
     * The retry limit is checked at the start of every call; hitting it resets the counter to 0 so
     * a later load starts fresh, then fails.
     */
    public static void startDownloadAt(final Context context, final int topicId) {
        // 最多重试 5 次，防止无限递归
        if (retryCount >= 5) {
            retryCount = 0;
            fail();
            return;
        }
        TaskListener<List<StickerCategory>> listener = new TaskListener<List<StickerCategory>>() {
            @Override
            public void onSuccess(List<StickerCategory> result, boolean isCache) {
                // An empty topic list ends the load as done rather than as failed.
                if (result == null || result.isEmpty()) {
                    TemplateLoader.setState(2);
                    if (TemplateLoader.getListener() != null) {
                        TemplateLoader.getListener().onStateChanged(
                                TemplateLoader.getState(),
                                TemplateLoader.getCode(),
                                TemplateLoader.getPendingTemplate());
                    }
                    return;
                }
                StickerCategory template = result.get(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? new SplittableRandom().nextInt(result.size()) : new Random().nextInt(result.size()));
                List<StickerItem> tmpList = template.getList();
                // If the randomly picked category has a null or empty sticker list, this scans
                // for the first category with a non-empty list.
                if (tmpList == null || tmpList.isEmpty()) {
                    for (int i = 0; i < result.size(); i++) {
                        template = result.get(i);
                        tmpList = template.getList();
                        if (tmpList != null && tmpList.size() > 0) {
                            break;
                        }
                    }
                }

                // After the scan, tmpList can still be null or empty only if every category's list
                // was null or empty.
                if (tmpList == null || tmpList.isEmpty()) {
                    TemplateLoader.setState(2);
                    if (TemplateLoader.getListener() != null) {
                        TemplateLoader.getListener().onStateChanged(
                                TemplateLoader.getState(),
                                TemplateLoader.getCode(),
                                TemplateLoader.getPendingTemplate());
                    }
                    return;
                }

                int len = tmpList.size();
                // len is at least 1 here, since null or empty lists were handled above.
                StickerItem pendingItem = tmpList.get(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? new SplittableRandom().nextInt(len) : new Random().nextInt(len));
                // An item with a positive version that is already stored as a material is skipped
                // by fetching the topic again. The retry counter is incremented after the new
                // fetch has been issued.
                if (pendingItem.getVersion() > 0 && MaterialRepository.INSTANCE.getMaterial(context, pendingItem.getItemId()) != null) {
                    loadTopic(context, topicId);
                    nextRetry();
                } else {
                    // The code is set before loading so the listener receives this topic id with
                    // the result.
                    setCode(topicId);
                    load(context, pendingItem);
                }
            }

            @Override
            public void onError(StoreResultCode error) {
                onFail();
            }
        };
        StickerResourceApi.INSTANCE.fetchTopics(context, 0, topicId, 7, 0, listener);
    }

    public static void loadItem(Context context, final StickerItem item) {
        // A direct load clears the skip counter left by startDownloadAt.
        retryCount = 0;
        SolidMaterial sticker = MaterialRepository.INSTANCE.getMaterial(context, item.getItemId());
        // An item already stored as a material reuses its local path and is published without any
        // download.
        if (sticker != null) {
            state = 2;
            item.setDownloaded(true);
            item.setFilePath(sticker.getLocal());
            pendingTemplate = item;
            DispatcherHolder.INSTANCE.setStickerItem(pendingTemplate);
            if (listener != null) {
                listener.onStateChanged(state, code, pendingTemplate);
            }
            return;
        }

        // On a download error only the state changes to 3, so pendingTemplate keeps its earlier
        // value. On completion the item gets the downloaded file path and becomes the pending
        // template.
        new Downloader(context)
                .download(item.getDownloadUrl(), item.getItemId(), item.getType(), new DownloadCallback() {
                    @Override
                    public void onStarted(BaseDownloadTask task) {
                        // The start is forwarded to TaskNotifier; success and error are handled
                        // separately below.
                        TaskNotifier.notifyStarted(this, task);
                    }

                    @Override
                    public void onProgress(int value) {
                    }

                    @Override
                    public void onError(BaseDownloadTask task) {
                        TemplateLoader.setState(3);
                        if (TemplateLoader.getListener() != null) {
                            TemplateLoader.getListener().onStateChanged(
                                    TemplateLoader.getState(),
                                    TemplateLoader.getCode(),
                                    TemplateLoader.getPendingTemplate());
                        }
                    }

                    @Override
                    public void onCompleted(BaseDownloadTask task) {
                        String target = task.getTargetFilePath();

                        item.setDownloaded(true);
                        item.setFilePath(target);

                        TemplateLoader.setPendingTemplate(item);
                        TemplateLoader.setState(2);
                        DispatcherHolder.INSTANCE.setStickerItem(TemplateLoader.getPendingTemplate());
                        if (TemplateLoader.getListener() != null) {
                            TemplateLoader.getListener().onStateChanged(
                                    TemplateLoader.getState(),
                                    TemplateLoader.getCode(),
                                    TemplateLoader.getPendingTemplate());
                        }
                    }
                });
    }

    /**
     * Setters return the value they store.
     */
    public static int setState(int state) {
        TemplateLoader.state = state;
        return state;
    }

    public static TemplateSpec setResult(TemplateSpec spec) {
        result = spec;
        return spec;
    }

    public static int getCode() {
        return code;
    }

    /**
     * Returns the same field as getCode.
     */
    public static int getResultCode() {
        return code;
    }

    public static StickerItem getPendingTemplate() {
        return pendingTemplate;
    }

    public static int setCode(int code) {
        TemplateLoader.code = code;
        return code;
    }

    /**
     * Returns the count before incrementing, so a first call returns 0 and leaves 1.
     */
    public static int nextRetry() {
        return retryCount++;
    }

    public static StateListener getListener() {
        return listener;
    }

    public static StickerItem setPendingTemplate(StickerItem pendingTemplate) {
        TemplateLoader.pendingTemplate = pendingTemplate;
        return pendingTemplate;
    }

    /**
     * Same value as getPendingTemplate.
     */
    public static StickerItem pendingItem() {
        return pendingTemplate;
    }

    public static void load(Context ctx, StickerItem item) {
        loadItem(ctx, item);
    }

    /**
     * Receives the state (0 to 3), the topic id from code, and the pending item, which may be
     * null.
     */
    public interface StateListener {
        void onStateChanged(int state, int code, StickerItem item);
    }

    /**
     * Clears the stored spec but keeps pendingTemplate, so fetchTemplates can still replay it to a
     * new listener.
     */
    public static void clear() {
        state = 0;
        listener = null;
        result = null;
        notified = false;
    }
}
