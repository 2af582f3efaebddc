/*
 * Holds one page of a paged server list together with the cursor for the next request. update
 * replaces the items rather than appending to them, and reads the end flag and next cursor from
 * the response JSON. Callers then check isEnd and pass nextFrom to fetch more.
 */
package app.net.http.client.codec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class PagedList<T> {
    public long nextFrom;
    public boolean isEnd;
    public long timestamp;
    public long endTime;
    /**
     * Starts empty, so hasItems is false until items are set.
     */
    public List<? extends T> items = new ArrayList<>();

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final List<T> getItems() {
        // Unchecked cast; the held list itself is returned.
        return (List<T>) this.items;
    }

    public final void setItems(List<? extends T> list) {
        Intrinsics.checkNotNull(list, "<set-?>");
        this.items = list;
    }

    public final boolean hasItems() {
        return !this.items.isEmpty();
    }

    public final void update(List<? extends T> list, JSONObject jsonObj) {
        Intrinsics.checkNotNull(list, "list");
        Intrinsics.checkNotNull(jsonObj, "jsonObj");
        this.items = list;
        jsonObj.optInt("total");
        // Only the value 1 marks the last page; a missing key reads as 0, which means not ended.
        this.isEnd = jsonObj.optInt("isEnd") == 1;
        // A missing key gives 0.
        this.nextFrom = jsonObj.optLong("nextFrom");
        jsonObj.optLong("endTime");
        jsonObj.optLong("version");
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    public final void setEnd(boolean end) {
        this.isEnd = end;
    }

    public final long getNextFrom() {
        return this.nextFrom;
    }

    public final void setNextFrom(long nextFrom) {
        this.nextFrom = nextFrom;
    }

    // The total count is not kept.
    public final void setTotal(int total) {
    }
}
