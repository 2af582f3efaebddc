package app.camera.base.ui.filter.shutter;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.anim2.EditorCallback;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterDownloadCallback;
import app.cartoon.filter.FilterManager;
import app.pager.adapter.StringDecoder;
import app.sticker.export.StickerExporter;
import bolts.Task;

/**
 * The filters of the camera's filter shutter, in pages, with their categories (the filters' groups,
 * in order of first use) and the page now chosen.
 */
public final class FilterGroup implements StringDecoder {
    public final List<Filter> filters = new ArrayList<>();
    public final List<String> categories = new ArrayList<>();
    public int currentIndex;

    public boolean isLoaded() {
        return !filters.isEmpty();
    }

    public boolean isEmpty() {
        return filters.isEmpty();
    }

    /** Reads the camera's filter list from the catalogue again. */
    public void load() {
        filters.clear();
        categories.clear();
        filters.addAll(FilterManager.INSTANCE.getList(1));
        for (Filter filter : filters) {
            if (filter.group != null && !categories.contains(filter.group)) {
                categories.add(filter.group);
            }
        }
    }

    public void clear() {
        filters.clear();
        categories.clear();
    }

    /** Goes back to the first page; the list is read again on the next load. */
    public void reset() {
        currentIndex = 0;
        clear();
    }

    public Filter getCurrentFilter() {
        return getFilter(currentIndex);
    }

    /** Chooses the page of the filter with this id; an id not in the list changes nothing. */
    public void setCurrentIndex(int filterId) {
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).id == filterId) {
                currentIndex = i;
                return;
            }
        }
    }

    public void updateIndex(int index) {
        currentIndex = index;
    }

    /** The category of the filter on this page, or -1. */
    public int categoryOf(int position) {
        Filter filter = getFilter(position);
        return filter == null ? -1 : categories.indexOf(filter.group);
    }

    /** The first page of this category, or -1. */
    public int pageOf(int categoryPosition) {
        if (categoryPosition < 0 || categoryPosition >= categories.size()) {
            return -1;
        }
        String category = categories.get(categoryPosition);
        for (int i = 0; i < filters.size(); i++) {
            if (category.equals(filters.get(i).group)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSameCategory(int categoryPosition) {
        return categoryOf(currentIndex) == categoryPosition;
    }

    public int indexOf(Filter filter) {
        return filters.indexOf(filter);
    }

    /** Keeps the strength (0..100) chosen for the current filter. */
    public void updateProgress(int value, int categoryPosition) {
        Filter filter = getCurrentFilter();
        if (filter != null) {
            filter.percent = value / 100f;
        }
    }

    /**
     * Fetches the filter's archive (its zipUrl) into the app's cache on a background thread and
     * unpacks it beside itself: its json config gives the filter's type and strength, its png is
     * the filter's lut. The callback hears, on the main thread, of the filter loaded (the lut's path
     * set) or of the failure (no archive, or one without both files).
     */
    public void downloadFilter(Context context, Filter filter, EditorCallback callback) {
        File dir = new File(context.getCacheDir(), "filters");
        File target = new File(dir, filter.id + ".zip");
        Task.callInBackground(() -> {
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(filter.zipUrl).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            File unpacked = new File(dir, String.valueOf(filter.id));
            StickerExporter.unzip(target, unpacked.getAbsolutePath());
            File[] config = FilterDownloadCallback.configAndLut(unpacked);
            if (config == null) {
                return null;
            }
            filter.loadFromFile(config[0]);
            return config[1].getAbsolutePath();
        }).continueWith(task -> {
            if (task.isFaulted() || task.getResult() == null) {
                callback.onFilterFailed(filter);
            } else {
                filter.onLineFilterPath = task.getResult();
                callback.onFilterLoading(filter);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Filter getFilter(int position) {
        return position >= 0 && position < filters.size() ? filters.get(position) : null;
    }
}
