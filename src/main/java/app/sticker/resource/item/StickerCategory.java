/*
 * Groups sticker items under one category together with its id, name, author, icon and banner, all
 * held in final fields with getters. The constructor throws on a null name, author, icon or
 * banner, while the item list is not checked. Because the list is stored by cast, getList hands
 * back the very list the caller passed in.
 */
package app.sticker.resource.item;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StickerCategory {
    public final int id;
    public final String name;
    public final String author;
    public final String icon;
    public final String banner;
    public final List<StickerItem> list;

    public StickerCategory(int id, String classifyName, String author, String icon, String banner, List<? extends StickerItem> list) {
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(banner, "banner");
        this.id = id;
        this.name = classifyName;
        this.author = author;
        this.icon = icon;
        this.banner = banner;
        // The cast only widens List<? extends StickerItem> for storage; no elements are copied.
        this.list = (List<StickerItem>) list;
    }

    public final String getBanner() {
        return this.banner;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final List<StickerItem> getList() {
        return this.list;
    }
}
