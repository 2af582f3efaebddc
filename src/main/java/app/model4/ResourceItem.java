/*
 * Base model shared by picture and video resources, carrying the columns both entity tables have
 * in common: id as primary key, category, urls, file metadata, lock and price data, and author
 * details. Room picks these inherited fields up for each subclass annotated as an entity.
 * Subclasses supply the Parcelable methods, writing these fields through the getters and restoring
 * them through the setters, so the accessors here are what those parcel routines depend on.
 * Serializable is also declared, giving a second way to pass instances besides Parcel.
 */
package app.model4;

import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 资源模型基类
 */
public abstract class ResourceItem implements Parcelable, Serializable {
    /**
     * Each subclass has its own table, so uniqueness of this key is enforced per table, not across
     * pictures and videos together.
     */
    @PrimaryKey @ColumnInfo(name = "id")          public int     id;             // 数据表主键
    @ColumnInfo(name = "cat_id")                  public int     catId;          // 分类ID
    @ColumnInfo(name = "title")                   public String  title;          // 标题
    @ColumnInfo(name = "description")             public String  description;    // 描述
    @ColumnInfo(name = "res_url")                 public String  resUrl;         // 资源地址
    @ColumnInfo(name = "size")                    public long    size;           // 文件大小
    @ColumnInfo(name = "name")                    public String  name;           // 文件名称
    @ColumnInfo(name = "lock_type")               public int     lockType;       // 解锁类型
    @ColumnInfo(name = "is_top")                  public boolean isTop;          // 是否置顶
    @ColumnInfo(name = "price")                   public double  price;          // 价格
    @ColumnInfo(name = "author_id")               public int     authorId;       // 作者Id
    @ColumnInfo(name = "author_nick")             public String  authorNick;     // 作者昵称
    @ColumnInfo(name = "author_portrait")         public String  authorPortrait; // 作者头像

    /**
     * Only id, catId and resUrl are set here; every other field keeps its Java default (null, 0,
     * 0.0 or false) until a setter or Room fills it. A null resUrl throws.
     */
    public ResourceItem(int id, int catId, String resUrl) {
        Intrinsics.checkParameterIsNotNull(resUrl, "resUrl");
        this.id = id;
        this.catId = catId;
        this.resUrl = resUrl;
    }

    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Delegates to Object, so the text is the class name and identity hash, not the field
        // values.
        return super.toString();
    }

    public final String getAuthorNick() {
        return authorNick;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final double getPrice() {
        return price;
    }

    /**
     * The accessors are final, so subclass parcel code always reads and writes these fields
     * exactly as defined here.
     */
    public final void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getAuthorPortrait() {
        return authorPortrait;
    }

    public final String getTitle() {
        return title;
    }

    public final String getResUrl() {
        return resUrl;
    }

    public final int getCatId() {
        return catId;
    }

    public final int getLockType() {
        return lockType;
    }

    public final long getSize() {
        return size;
    }

    public final int getAuthorId() {
        return authorId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final boolean isTop() {
        return isTop;
    }

    public final void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public final void setAuthorNick(String authorNick) {
        this.authorNick = authorNick;
    }

    public final String getDescription() {
        return description;
    }

    public final void setAuthorPortrait(String authorPortrait) {
        this.authorPortrait = authorPortrait;
    }

    public final void setLockType(int lockType) {
        this.lockType = lockType;
    }
}
