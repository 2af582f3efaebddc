// The app's filter catalogue app.cartoon.filter.FilterManager, which is not in the sources. Written
// from its callers: the filter groups come from the filter server's index (FilterCategoryListPresenter);
// for the camera (CameraXView, CameraPageFragment) it holds the "no filter" entry, and gives no GPU pass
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

import app.cartoon.filter.core.engine.mask.ui.MaskLayer;
import app.config.url.UrlConfig;
import app.net.http.client.codec.ApiException;
import app.net.http.client.codec.ApiRequestKt;
import kotlin.Unit;

public final class FilterManager {
    public static final FilterManager INSTANCE = new FilterManager();

    private static final Filter NO_FILTER = new Filter();

    static {
        NO_FILTER.name = "Original";
    }

    private FilterManager() {
    }

    /** The entry that stands for the plain camera picture. */
    public static Filter noFilter() {
        return NO_FILTER;
    }

    /** The filters of a list (1: the camera's); the plain entry first. */
    public List<Filter> getList(int type) {
        List<Filter> list = new ArrayList<>();
        list.add(NO_FILTER);
        return list;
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
    public MaskLayer getGpuFilter(Context context, Filter filter) {
        return null;
    }

    /**
     * The filter groups of the filter server's index, by group id in the index's order. The index
     * is {"groups":[{"id","name","desc","icon","banner","hidden","filters":[...]}]}; a group marked
     * hidden (1) is left out unless includeHidden. Blocks: call it off the main thread.
     */
    public static LinkedHashMap<Integer, FilterGroup> groups(boolean includeHidden) throws ApiException {
        return ApiRequestKt.requestJson(UrlConfig.getFilterHost() + "filter/v1/groups", request -> Unit.INSTANCE, data -> {
            LinkedHashMap<Integer, FilterGroup> groups = new LinkedHashMap<>();
            JSONArray list = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("groups") : null;
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject group = list.optJSONObject(i);
                if (group == null || (!includeHidden && group.optInt("hidden") == 1)) {
                    continue;
                }
                JSONArray filters = group.optJSONArray("filters");
                groups.put(group.optInt("id"), new FilterGroup(group.optInt("id"), group.optString("name"),
                        group.optString("desc"), group.optString("icon"), group.optString("banner"),
                        filters == null ? 0 : filters.length()));
            }
            return groups;
        });
    }
}
