// The app's filter catalogue app.cartoon.filter.FilterManager, which is not in the sources. Written
// from its callers: the filter groups and their filters come from the filter server's index
// (FilterCategoryListPresenter, the cameras' filter lists); it holds the "no filter" entry, and gives no GPU pass
// for a filter, since no GL program runs in Robolectric (a stand-in part); the camera then saves the
// photo unfiltered, as it does for a filter without a pass.
package app.cartoon.filter;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import app.cache.listener.Downloader;

import app.cartoon.filter.core.engine.mask.ui.GlFilterPass;
import app.config.url.UrlConfig;
import app.net.http.client.codec.ApiException;
import app.net.http.client.codec.ApiRequestKt;
import kotlin.Unit;

public final class FilterManager {
    private static final Filter NO_FILTER = new Filter();

    static {
        NO_FILTER.name = "Original";
    }

    public static final FilterManager INSTANCE = new FilterManager();

    private FilterManager() {
    }

    /** The filter that the camera applied last; the plain entry until one is set. */
    public Filter lastFilter = NO_FILTER;

    public Filter getLastFilter() {
        return lastFilter;
    }

    /** The entry that stands for the plain camera picture. */
    public static Filter noFilter() {
        return NO_FILTER;
    }

    /** The filters of the index's visible groups, as the last load read them. */
    public final List<Filter> catalogue = new ArrayList<>();

    /** The index's visible groups, by id in index order, as the last load read them. */
    public final LinkedHashMap<Integer, FilterCategory> categories = new LinkedHashMap<>();

    public LinkedHashMap<Integer, FilterCategory> getCategories() {
        synchronized (catalogue) {
            return new LinkedHashMap<>(categories);
        }
    }

    /** The filters of a list (1: the camera's); the plain entry first, then the catalogue. */
    public List<Filter> getList(int type) {
        List<Filter> list = new ArrayList<>();
        list.add(NO_FILTER);
        synchronized (catalogue) {
            list.addAll(catalogue);
        }
        return list;
    }

    /**
     * Reads the filters of the index's visible groups into the catalogue: each entry of a group's
     * "filters" becomes a Filter of that group (its name; categoryId the group id), in index order.
     * Blocks: call it off the main thread.
     */
    public List<Filter> loadCatalogue() throws ApiException {
        return ApiRequestKt.requestJson(UrlConfig.getFilterHost() + "filter/v1/groups", request -> Unit.INSTANCE, this::readCatalogue);
    }

    private List<Filter> readCatalogue(Object data) {
        List<Filter> list = new ArrayList<>();
        LinkedHashMap<Integer, FilterCategory> visible = new LinkedHashMap<>();
        JSONArray groups = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("groups") : null;
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group == null || group.optInt("hidden") == 1) {
                continue;
            }
            JSONArray entries = group.optJSONArray("filters");
            visible.put(group.optInt("id"), new FilterCategory(group.optInt("id"), group.optString("name"),
                    group.optString("desc"), group.optString("icon"), group.optString("banner"),
                    entries == null ? 0 : entries.length()));
            for (int j = 0; entries != null && j < entries.length(); j++) {
                JSONObject entry = entries.optJSONObject(j);
                if (entry == null) {
                    continue;
                }
                Filter filter = new Filter(entry, list.size() + 1, group.optString("name"));
                filter.type = entry.optInt("type");
                filter.categoryId = group.optInt("id");
                list.add(filter);
            }
        }
        synchronized (catalogue) {
            catalogue.clear();
            catalogue.addAll(list);
            categories.clear();
            categories.putAll(visible);
        }
        return list;
    }

    /**
     * The filters of a list by group ("default" for none), in list order; the catalogue is read
     * from the index first, and kept as it was when the index can't be read. Blocks.
     */
    public Map<String, List<Filter>> loadFilters(int type) {
        try {
            loadCatalogue();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return byGroup(type);
    }

    /**
     * The editor's filter list by group name: "Original" (the plain entry) first, then the
     * catalogue's downloadable filters (type other than 0) by group, read from the index. Blocks.
     */
    public Map<String, List<Filter>> loadGroups(int type) throws ApiException {
        LinkedHashMap<String, List<Filter>> map = new LinkedHashMap<>();
        map.put(NO_FILTER.name, new ArrayList<>());
        map.get(NO_FILTER.name).add(NO_FILTER);
        for (Filter filter : loadCatalogue()) {
            if (filter.type != 0) {
                if (!map.containsKey(filter.group)) {
                    map.put(filter.group, new ArrayList<>());
                }
                map.get(filter.group).add(filter);
            }
        }
        return map;
    }

    /** The bundled filters of the catalogue (type 0, their files in the assets) by group name. */
    public Map<String, List<Filter>> loadDefaultGroups() {
        LinkedHashMap<String, List<Filter>> map = new LinkedHashMap<>();
        for (Filter filter : getList(16)) {
            if (filter != NO_FILTER && filter.type == 0) {
                if (!map.containsKey(filter.group)) {
                    map.put(filter.group, new ArrayList<>());
                }
                map.get(filter.group).add(filter);
            }
        }
        return map;
    }

    private Map<String, List<Filter>> byGroup(int type) {
        LinkedHashMap<String, List<Filter>> map = new LinkedHashMap<>();
        for (Filter filter : getList(type)) {
            String key = filter.group == null ? "default" : filter.group;
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<>());
            }
            map.get(key).add(filter);
        }
        return map;
    }

    /** The group keys of a list, in list order. */
    public List<String> getFilterKeys(int type, boolean includeHidden) {
        return new ArrayList<>(byGroup(type).keySet());
    }

    /** Drops what was loaded for the filter (its lut bytes and shader). */
    public void releaseFilter(int id) {
        Filter filter = getFilter(id);
        if (filter != null) {
            filter.cachedBytes = null;
            filter.shaderCode = null;
        }
    }

    /** Marks the filter as downloading. */
    public void startDownload(Filter filter) {
        filter.progress = 0;
        filter.onLineFilterPath = null;
    }

    /** Downloads the filter's archive; the callback follows it. */
    public void download(Context context, Filter filter, FilterDownloadCallback callback) {
        new Downloader(context).download(filter.zipUrl, String.valueOf(filter.id), 0, callback);
    }

    /** The name of the camera filter whose id is filterId, else null. */
    public String findFilter(String filterId) {
        for (Filter filter : getList(1)) {
            if (String.valueOf(filter.id).equals(filterId)) {
                return filter.name;
            }
        }
        return null;
    }

    /** The camera filter whose id is id, else null. */
    public Filter getFilter(int id) {
        for (Filter filter : getList(1)) {
            if (filter.id == id) {
                return filter;
            }
        }
        return null;
    }

    /** The filter when its file is on disk, else null. */
    public Filter getCachedFilter(Filter filter) {
        String path = filter.onLineFilterPath;
        return path != null && new File(path).exists() ? filter : null;
    }

    /** The GPU pass of the filter; none stands in this build. */
    public GlFilterPass getGpuFilter(Context context, Filter filter) {
        return null;
    }

    /**
     * The filter groups of the filter server's index, by group id in the index's order. The index
     * is {"groups":[{"id","name","desc","icon","banner","hidden","filters":[...]}]}; a group marked
     * hidden (1) is left out unless includeHidden; the visible groups' filters become the
     * catalogue. Blocks: call it off the main thread.
     */
    public static LinkedHashMap<Integer, FilterCategory> groups(boolean includeHidden) throws ApiException {
        return ApiRequestKt.requestJson(UrlConfig.getFilterHost() + "filter/v1/groups", request -> Unit.INSTANCE, data -> {
            INSTANCE.readCatalogue(data);
            LinkedHashMap<Integer, FilterCategory> groups = new LinkedHashMap<>();
            JSONArray list = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("groups") : null;
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject group = list.optJSONObject(i);
                if (group == null || (!includeHidden && group.optInt("hidden") == 1)) {
                    continue;
                }
                JSONArray filters = group.optJSONArray("filters");
                groups.put(group.optInt("id"), new FilterCategory(group.optInt("id"), group.optString("name"),
                        group.optString("desc"), group.optString("icon"), group.optString("banner"),
                        filters == null ? 0 : filters.length()));
            }
            return groups;
        });
    }
}
