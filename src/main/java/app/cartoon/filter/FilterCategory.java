package app.cartoon.filter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value type; equality and hash cover all six fields, so two groups with the same id but
 * different text are not equal.
 */
public final class FilterCategory {
    public final int id;
    public final String name;
    public final String desc;
    public final String icon;
    public final String banner;
    public final int filterCount;

    /**
     * name, desc, icon and banner must be non-null or the constructor throws; id and filterCount
     * take any int.
     */
    public FilterCategory(int id, String name, String desc, String icon, String banner, int filterCount) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(banner, "banner");
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.icon = icon;
        this.banner = banner;
        this.filterCount = filterCount;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getBanner() {
        return this.banner;
    }

    public final int getFilterCount() {
        return this.filterCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterCategory)) {
            return false;
        }
        FilterCategory filterCategory = (FilterCategory) obj;
        if (this.id != filterCategory.id || !Intrinsics.areEqual(this.name, filterCategory.name) || !Intrinsics.areEqual(this.desc, filterCategory.desc) || !Intrinsics.areEqual(this.icon, filterCategory.icon) || !Intrinsics.areEqual(this.banner, filterCategory.banner) || this.filterCount != filterCategory.filterCount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination in field order; int overflow wraps silently, which is
        // harmless for hashing.
        return (((((((((this.id * 31) + this.name.hashCode()) * 31) + this.desc.hashCode()) * 31) + this.icon.hashCode()) * 31) + this.banner.hashCode()) * 31) + this.filterCount;
    }

    @Override
    public String toString() {
        return "FilterGroup(id=" + this.id + ", name=" + this.name + ", desc=" + this.desc + ", icon=" + this.icon + ", banner=" + this.banner + ", filterCount=" + this.filterCount + ')';
    }
}
