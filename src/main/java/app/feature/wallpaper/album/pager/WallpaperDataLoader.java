package app.feature.wallpaper.album.pager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.prefs.PrefsClient;
import app.feature.wallpaper.album.pager.data.entity.WallpaperPage;
import app.report.entity.Label;
import app.report.entity.PageEntry;
import app.report.entity.Wallpaper;
import app.feature.wallpaper.album.pager.data.request.WallpaperQuery;
import app.net.transfer.ApiRequester;
import app.camera.core.StringDecoder;
import app.net.http.client.codec.ApiException;
import app.cache3.CacheManager;
import app.common.util.AppInfoFacade;
import app.common.core.ui.page.base.BaseDataLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Loads label lists and paged entries from the API, parses the responses
 * and caches them for a limited time.
 */
public final class WallpaperDataLoader extends BaseDataLoader {

    public final String  cacheName = StringDecoder.decode("");
    public final String  listCacheKey = StringDecoder.decode("");
    public final String zeroUrlKey = StringDecoder.decode("");
    public final String nonZeroUrlKey = StringDecoder.decode("");

    public Function1<? super WallpaperPage, Unit>           successCallback;
    public Function2<? super Integer, ? super String, Unit> failCallback;
    
    public String firstCacheKey = StringDecoder.decode("");
    public String otherCacheKey = StringDecoder.decode("");
    public String slotOneKey = StringDecoder.decode("");
    public String slotTwoKey = StringDecoder.decode("");
    public String slotThreeKey = StringDecoder.decode("");
    public volatile long lastFailTime ;

    public WallpaperDataLoader() {
        // the decoded values are not used
        StringDecoder.decode("");
        StringDecoder.decode("");
    }
    
    public static final void putListParams(int zero, JSONObject params) {
        try {
            Intrinsics.checkNotNullParameter(params, StringDecoder.decode(""));
            int type = zero == 0 ? 6 : 3;
            params.put(StringDecoder.decode(""), type);
            JSONObject page = new JSONObject();
            page.put(StringDecoder.decode(""), 1);
            page.put(StringDecoder.decode(""), 20);
            params.put(StringDecoder.decode(""), page);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public static final List<Label> mapListResponse(WallpaperDataLoader helper, String cacheKey, Object res) {
        Intrinsics.checkNotNullParameter(helper, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(cacheKey, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(res, StringDecoder.decode(""));
        List<Label> labels = null;
        if (res instanceof org.json.JSONObject) {
            if (!TextUtils.isEmpty(res.toString())) {
                PrefsClient.putLong(AppInfoFacade.getContext(), StringDecoder.decode(""), cacheKey, System.currentTimeMillis());
                CacheManager.getInstance(AppInfoFacade.getContext()).put(cacheKey, res.toString());
            }
            labels = helper.parseList((org.json.JSONObject) res);
        }
        return labels;
    }

    public static final void setLastFailTime(WallpaperDataLoader helper, long time) {
        helper.lastFailTime = time;
    }

    public static final WallpaperPage mapRichResponse(WallpaperQuery wallpaper, Ref.BooleanRef options, WallpaperDataLoader helper, String cacheKey, int zero, Object res) {
        Intrinsics.checkNotNullParameter(wallpaper, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(options, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(helper, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(cacheKey, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(res, StringDecoder.decode(""));
        WallpaperPage result = null;
        if (res instanceof org.json.JSONObject) {
            if (!TextUtils.isEmpty(res.toString()) && (wallpaper.getLimit() == 1 && wallpaper.getState() == 1 || options.element)) {
                PrefsClient.putLong(AppInfoFacade.getContext(), StringDecoder.decode(""), cacheKey, System.currentTimeMillis());
                CacheManager.getInstance(AppInfoFacade.getContext()).put(cacheKey, res.toString());
            }
            result = zero == 0 ? helper.parseListResult((org.json.JSONObject) res) : helper.parseRichResult((org.json.JSONObject) res);
        }
        return result;
    }


    public static final void putWallpaperParams(WallpaperQuery wallpaper, JSONObject params) {
        try {
            Intrinsics.checkNotNullParameter(wallpaper, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(params, StringDecoder.decode(""));
            JSONObject page = new JSONObject();
            page.put(StringDecoder.decode(""), wallpaper.getState());
            page.put(StringDecoder.decode(""), wallpaper.getRewardCount());
            params.put(StringDecoder.decode(""), page);
            if (wallpaper.getLimit() != -1) {
                params.put(StringDecoder.decode(""), wallpaper.getLimit());
            }
            if (wallpaper.getTimeLimit() != -1) {
                params.put(StringDecoder.decode(""), wallpaper.getTimeLimit());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final List<Label> parseList(JSONObject root) {
        try {
            JSONArray arr = root.getJSONArray(StringDecoder.decode(""));
            int size = arr.length();
            List<Label> list = new ArrayList<Label>();
            if (size > 0) {
                int i = 0;
                do {
                    int idx = i;
                    i = idx + 1;
                    java.lang.Object data = arr.get(idx);
                    if (data == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    JSONObject node = (JSONObject) data;
                    int id = node.getInt(StringDecoder.decode(""));
                    String title = node.getString(StringDecoder.decode(""));
                    Intrinsics.checkNotNullExpressionValue(title, StringDecoder.decode(""));
                    String imageUrl = node.optString(StringDecoder.decode(""));
                    list.add(new Label(id, title, imageUrl));
                } while (i < size);
            }
            if (list.size() != 0) {
                list.add(0, new Label(1, StringDecoder.decode(""), null, 4, null));
                list.add(1, new Label(2, StringDecoder.decode(""), null, 4, null));
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final PageEntry parseEntry(JSONObject entry) {
        PageEntry location = parseBase(entry);
        location.setTitle(entry.optString(StringDecoder.decode("")));
        location.setCover(entry.optString(StringDecoder.decode("")));
        location.setSubtitle(entry.optString(StringDecoder.decode("")));
        location.setCount(entry.optInt(StringDecoder.decode("")));
        location.setUrl(entry.optString(StringDecoder.decode("")));
        location.setNote(entry.optString(StringDecoder.decode("")));
        location.setEnabled(1 == entry.optInt(StringDecoder.decode("")));
        location.setLevel(entry.optInt(StringDecoder.decode("")));
        location.setRatio(entry.optDouble(StringDecoder.decode("")));
        location.setStamp(entry.optLong(StringDecoder.decode("")));
        return location;
    }

    public final PageEntry parseBase(JSONObject entry) {
        Intrinsics.checkNotNullParameter(entry, StringDecoder.decode(""));
        int id = entry.optInt(StringDecoder.decode(""));
        int type = entry.optInt(StringDecoder.decode(""));
        String screenHint = entry.optString(StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(screenHint, StringDecoder.decode(""));
        String orientation = entry.optString(StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(orientation, StringDecoder.decode(""));
        return new PageEntry(id, type, screenHint, orientation);
    }

    public final void queryLabels(Callback2<List<Label>> callback) throws ApiException {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        loadList(0, callback);
    }

    public final PageEntry parseWallpaper(JSONObject entry) {
        PageEntry item = parseRichBase(entry);
        item.setTitle(entry.optString(StringDecoder.decode("")));
        item.setCover(entry.optString(StringDecoder.decode("")));
        item.setSubtitle(entry.optString(StringDecoder.decode("")));
        item.setCount(entry.optInt(StringDecoder.decode("")));
        item.setUrl(entry.optString(StringDecoder.decode("")));
        item.setNote(entry.optString(StringDecoder.decode("")));
        item.setEnabled(1 == entry.optInt(StringDecoder.decode("")));
        item.setLevel(entry.optInt(StringDecoder.decode("")));
        item.setRatio(entry.optDouble(StringDecoder.decode("")));
        item.setStamp(entry.optLong(StringDecoder.decode("")));
        return item;
    }

    public final PageEntry parseRichBase(JSONObject entry) {
        Intrinsics.checkNotNullParameter(entry, StringDecoder.decode(""));
        int id = entry.optInt(StringDecoder.decode(""));
        int type = entry.optInt(StringDecoder.decode(""));
        String mode = entry.optString(StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(mode, StringDecoder.decode(""));
        String ratio = entry.optString(StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(ratio, StringDecoder.decode(""));
        PageEntry item = new PageEntry(id, type, mode, ratio);
        item.setExtra(entry.optString(StringDecoder.decode("")));
        return item;
    }
    
    public final void setFailCallback(Function2<? super Integer, ? super String, Unit> callback) {
        this.failCallback = callback;
    }

    public final WallpaperPage parseRichResult(JSONObject root) {
        try {
            Intrinsics.checkNotNullParameter(root, StringDecoder.decode(""));
            boolean hasMore = root.getBoolean(StringDecoder.decode(""));
            JSONArray arr = root.getJSONArray(StringDecoder.decode(""));
            int size = arr.length();
            List<PageEntry> list = new ArrayList<PageEntry>();
            if (size > 0) {
                int i = 0;
                do {
                    int idx = i;
                    i = idx + 1;
                    java.lang.Object data = arr.get(idx);
                    if (data == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    PageEntry parsed = parseEntry((JSONObject) data);
                    list.add(parsed);
                } while (i < size);
            }
            return new WallpaperPage(hasMore, list);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final Function2<Integer, String, Unit> getFailCallback() {
        return (Function2<Integer, String, Unit>) this.failCallback;
    }
    public final void setSuccessCallback(Function1<? super WallpaperPage, Unit> callback) {
        this.successCallback = callback;
    }

    public final Function1<WallpaperPage, Unit> getSuccessCallback() {
        return (Function1<WallpaperPage, Unit>) this.successCallback;
    }

    public final void loadRich(int zero, WallpaperQuery wallpaper, boolean forceRefresh) throws ApiException {
        Intrinsics.checkNotNullParameter(wallpaper, StringDecoder.decode(""));
        Ref.BooleanRef options = new Ref.BooleanRef();
        String cacheKeyStr = "";
        switch (zero) {
            case 0:
                cacheKeyStr = slotOneKey;
                break;
            case 1:
                cacheKeyStr = slotTwoKey;
                break;
            case 2:
                options.element = true;
                cacheKeyStr = slotThreeKey;
                break;
            default:
                cacheKeyStr = "";
        }
        boolean useCache = wallpaper.getLimit() == 1 && wallpaper.getState() == 1 && !forceRefresh || options.element;
        boolean needNetwork = true;
        if (useCache) {
            long t = PrefsClient.getLong(AppInfoFacade.getContext(), StringDecoder.decode(""), cacheKeyStr, 0L);
            if (t != 0L && (System.currentTimeMillis() - t) / 1000 <= 3600 * WallpaperApi.getCacheHours()) {
                String js = CacheManager.getInstance(AppInfoFacade.getContext()).get(cacheKeyStr);
                try {
                    if (!TextUtils.isEmpty(js)) {
                        WallpaperPage parsed = null;
                        if (zero == 0) {
                            parsed = parseListResult(new org.json.JSONObject(js));
                        } else {
                            parsed = parseRichResult(new org.json.JSONObject(js));
                        }
                        java.util.Collection items = parsed.getItems();
                        Intrinsics.checkNotNullExpressionValue(items, StringDecoder.decode(""));
                        if (!items.isEmpty()) {
                            Function1<? super WallpaperPage, Unit> success = this.successCallback;
                            if (success != null) {
                                success.invoke(parsed);
                            }
                            needNetwork = false;
                        }
                    }
                } catch (java.lang.Exception ex) {
                    // ignore and fall back to network
                }
            }
        }
        if (needNetwork) {
            String key = cacheKeyStr;
            final WallpaperDataLoader c = this;
            String query = Intrinsics.stringPlus(getBaseUrl(), zero == 0 ? zeroUrlKey : nonZeroUrlKey);
            ApiRequester.query(query, json -> {
                putWallpaperParams(wallpaper, json);
                return Unit.INSTANCE;
            }, json -> mapRichResponse(wallpaper, options, WallpaperDataLoader.this, key, zero, json), new ApiRequester.Callback<WallpaperPage>() {
                @Override
                public void onSuccess(WallpaperPage val) {
                    Intrinsics.checkNotNullParameter(val, StringDecoder.decode(""));
                    Function1<WallpaperPage, Unit> success = c.getSuccessCallback();
                    if (success != null) {
                        success.invoke(val);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    Function2<Integer, String, Unit> fail = c.getFailCallback();
                    if (fail != null) {
                        fail.invoke(Integer.valueOf(code), msg);
                    }
                }
            });
        }
    }

    public final void loadList(int zero, Callback2<List<Label>> callback) throws ApiException {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
        String cacheKeyStr = zero == 0 ? firstCacheKey : otherCacheKey;
        long lastFetchTime = PrefsClient.getLong(AppInfoFacade.getContext(), StringDecoder.decode(""), cacheKeyStr, 0L);
        boolean needNetwork = true;
        if (lastFetchTime != 0L && (System.currentTimeMillis() - lastFetchTime) / 1000 <= 3600 * WallpaperApi.getCacheTimeout()) {
            String json = CacheManager.getInstance(AppInfoFacade.getContext()).get(cacheKeyStr);
            try {
                if (!TextUtils.isEmpty(json)) {
                    List<Label> labels = parseList(new org.json.JSONObject(json));
                    java.util.Collection cached = labels;
                    if (!cached.isEmpty()) {
                        ((Callback2) callback).onSuccess(labels);
                        needNetwork = false;
                    }
                }
            } catch (java.lang.Exception ex) {
                // ignore
            }
        }
        if (needNetwork) {
            String key = cacheKeyStr;
            final WallpaperDataLoader c = this;
            String query = Intrinsics.stringPlus(getBaseUrl(), listCacheKey);
            ApiRequester.query(query, json -> {
                putListParams(zero, json);
                return Unit.INSTANCE;
            }, json -> mapListResponse(WallpaperDataLoader.this, key, json), new ApiRequester.Callback<List<Label>>() {
                @Override
                public void onSuccess(List<Label> list) {
                    Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
                    callback.onSuccess(list);
                }

                @Override
                public void onFail(int code, String msg) {
                    callback.onFail(code, msg);
                    setLastFailTime(c, -1L);
                }
            });
        }
    }

    public final WallpaperPage parseListResult(JSONObject root) {
        try {
            Intrinsics.checkNotNullParameter(root, StringDecoder.decode(""));
            boolean hasMore = root.getBoolean(StringDecoder.decode(""));
            JSONArray arr = root.getJSONArray(StringDecoder.decode(""));
            int size = arr.length();
            List list = new ArrayList();
            if (size > 0) {
                int i = 0;
                do {
                    int idx = i;
                    i = idx + 1;
                    java.lang.Object data = arr.get(idx);
                    if (data == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    PageEntry parsed = parseWallpaper((JSONObject) data);
                    if (!TextUtils.isEmpty(parsed.getPrevUrl())) {
                        list.add(parsed);
                    }
                } while (i < size);
            }
            return new WallpaperPage(hasMore, list);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final String getBaseUrl() {
        String built = WallpaperApi.buildKey(cacheName);
        Intrinsics.checkNotNullExpressionValue(built, StringDecoder.decode(""));
        return built;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface Callback2<T> {
        void onSuccess(T result);

        void onFail(int code, String reason);
    }
}
