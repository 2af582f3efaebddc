/*
 * Serializable category node with an id, a name and a list of child categories of the same type,
 * so categories can nest into a tree. The constructor throws when the name or list is null,
 * through Kotlin's parameter checks. Equality and hashing both cover all three fields, so
 * comparing two nodes compares their child lists element by element, recursing down the tree.
 */
package app.sticker.model;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryInfo implements Serializable {
    public final int classifyId;
    public final String classifyName;
    public final ArrayList<CategoryInfo> list;

    public CategoryInfo(int classifyId, String classifyName, ArrayList<CategoryInfo> list) {
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        Intrinsics.checkNotNullParameter(list, "list");
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.list = list;
    }

    public final int getId() {
        return this.classifyId;
    }

    public final String getName() {
        return this.classifyName;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this node's
     * equality and hash.
     */
    public final ArrayList<CategoryInfo> getList() {
        return this.list;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CategoryInfo)) {
            return false;
        }
        CategoryInfo categoryInfo = (CategoryInfo) object;
        if (this.classifyId != categoryInfo.classifyId) {
            return false;
        }
        if (!Intrinsics.areEqual(classifyName, categoryInfo.classifyName)) {
            return false;
        }
        if (!Intrinsics.areEqual(list, categoryInfo.list)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.classifyId;
        // With classifyId 2 the result is (62 + name hash) * 31 + list hash; int overflow simply
        // wraps.
        return (((result * 31) + this.classifyName.hashCode()) * 31) + this.list.hashCode();
    }

    @Override
    public String toString() {
        return "SolidCategoryInfo(classifyId=" + this.classifyId + ", classifyName=" + this.classifyName + ", list=" + this.list + ")";
    }

    public final String getClassifyName() {
        return this.classifyName;
    }

    public final int getClassifyId() {
        return this.classifyId;
    }
}
