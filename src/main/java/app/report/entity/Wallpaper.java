package app.report.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import app.camera.core.StringDecoder;

public abstract class Wallpaper implements Parcelable, Serializable {
    /**
     * 壁纸id *
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;

    /**
     * 分类id *
     */
    @ColumnInfo(name = "cat_id")
    public int catId;

    /**
     * 下载地址 *
     */
    @NonNull
    @ColumnInfo(name = "res_url")
    public String resUrl;


    /**
     * 标题
     */
    @ColumnInfo(name = "title")
    public String title;

    /**
     * 壁纸名称 *
     */
    @ColumnInfo(name = "name")
    public String name;

    /**
     * 壁纸大小 *
     */
    @ColumnInfo(name = "size")
    public long size;

    /**
     * 是否置顶 *
     */
    @ColumnInfo(name = "is_top")
    public boolean isTop;

    /**
     * 锁定类型 *
     */
    @ColumnInfo(name = "lock_type")
    public int lockType;

    /**
     * 价格 *
     */
    @ColumnInfo(name = "price")
    public double price;


    /**
     * 作者id *
     */
    @ColumnInfo(name = "author_id")
    public int authorId;

    /**
     * 作者昵称 *
     */
    @ColumnInfo(name = "author_nick")
    public String authorNick;

    /**
     * 作者头像 *
     */
    @ColumnInfo(name = "author_portrait")
    public String authorPortrait;

    /**
     * 壁纸描述 *
     */
    @ColumnInfo(name = "description")
    public String description;

    /**
     * 时间，默认0 *
     */

    @ColumnInfo(name = "time")
    public
    Long time;

    @ColumnInfo(name ="xunfeiId")
    public
    String xunfeiId;

    @androidx.annotation.NonNull
    public final String getResUrl() {
        return resUrl;
    }

    public final int advance() {
        return catId;
    }

    public final int getId() {
        return id;
    }

    public Wallpaper(int id, int catId, String resUrl) {
        this.id = id;
        this.catId = catId;
        this.resUrl = resUrl;
        this.time = 0L;
    }

    public final String getTitle() {
        return title;
    }

    public final String getName() {
        return name;
    }

    public final long getSize() {
        return size;
    }

    public final String getXunfeiId() {
        return xunfeiId;
    }

    public final boolean isTop() {
        return isTop;
    }

    public final int getLockType() {
        return lockType;
    }

    public final double getPrice() {
        return price;
    }

    public final int getAuthorId() {
        return authorId;
    }

    public final String getAuthorNick() {
        return authorNick;
    }

    public final String getAuthorPortrait() {
        return authorPortrait;
    }

    public final String getDescription() {
        return description;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setTop(boolean top) {
        isTop = top;
    }

    public final void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setAuthorNick(String authorNick) {
        this.authorNick = authorNick;
    }

    public final void setAuthorPortrait(String authorPortrait) {
        this.authorPortrait = authorPortrait;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setXunfeiId(String xunfeiId) {
        this.xunfeiId = xunfeiId;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + id +
                StringDecoder.decode("") + catId +
                StringDecoder.decode("") + resUrl +
                StringDecoder.decode("") + title +
                StringDecoder.decode("") + name +
                StringDecoder.decode("") + size +
                StringDecoder.decode("") + isTop +
                StringDecoder.decode("") + lockType +
                StringDecoder.decode("") + price +
                StringDecoder.decode("") + authorId +
                StringDecoder.decode("") + authorNick +
                StringDecoder.decode("") + authorPortrait +
                StringDecoder.decode("") + description +
                StringDecoder.decode("") + time +
                StringDecoder.decode("") + xunfeiId +
                ')';
    }
}
