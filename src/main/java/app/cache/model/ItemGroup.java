package app.cache.model;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {

    public int position;
    public int count;
    public List<AdItem> items;

    public ItemGroup(int position, int count) {
        this.position = position;
        this.count = count;
    }

    @Nullable
    public static List<AdItem> cloneItems(@Nullable List<AdItem> source) {
        if (source == null) {
            return null;
        }

        final List<AdItem> copy = new ArrayList<>();

        for (AdItem item : source) {
            if (item == null) {
                continue;
            }

            try {
                copy.add((AdItem) item.clone());
            } catch (CloneNotSupportedException ignore) {
            }
        }

        return copy;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public void setItems(List<AdItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items = items;
    }

    public ItemGroup copy() {
        final ItemGroup result = new ItemGroup(position, count);
        result.items = cloneItems(items);
        return result;
    }
}
