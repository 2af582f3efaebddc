/*
 * Holds one selectable grade option as an immutable value: id, value, title, icon reference,
 * description and a gender flag. Equality, hashing and the text form all use the same six fields,
 * so grades from separate parses compare equal when their content matches.
 */
package app.camera.page;

import kotlin.jvm.internal.Intrinsics;

/**
 * @describe: 档位信息数据类
 * 
 * 用于表示融合功能中的档位选项，包括：
 * - 基本信息（ID、标题、描述）
 * - 图标资源
 * - 性别标识
 */
public final class Grade {
    public final String desc;
    public final String icon;
    public final String id;
    public final boolean isMale;
    public final String title;
    public final String value;

    /**
     * A null string argument makes the Kotlin intrinsic check throw before any field is set. Empty
     * strings are accepted.
     */
    public Grade(String id, String value, String title, String icon, String desc, boolean isMale) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.id = id;
        this.value = value;
        this.title = title;
        this.icon = icon;
        this.desc = desc;
        this.isMale = isMale;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean isMale() {
        return this.isMale;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Grade)) {
            return false;
        }
        Grade grade = (Grade) other;
        // Strings are compared with null-tolerant equality, and isMale must match too. The same id
        // listed under both male and female therefore gives two distinct grades.
        return Intrinsics.areEqual(this.id, grade.id) && Intrinsics.areEqual(this.value, grade.value) && Intrinsics.areEqual(this.title, grade.title) && Intrinsics.areEqual(this.icon, grade.icon) && Intrinsics.areEqual(this.desc, grade.desc) && this.isMale == grade.isMale;
    }

    @Override
    public int hashCode() {
        // A standard 31-multiplier chain in field order. isMale adds 1 or 0 last, so two grades
        // that differ only in gender hash exactly 1 apart.
        return (((((((((this.id.hashCode() * 31) + this.value.hashCode()) * 31) + this.title.hashCode()) * 31) + this.icon.hashCode()) * 31) + this.desc.hashCode()) * 31) + (this.isMale ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Grade(id=" + this.id + ", value=" + this.value + ", title=" + this.title + ", icon=" + this.icon + ", desc=" + this.desc + ", isMale=" + this.isMale + ")";
    }
}
