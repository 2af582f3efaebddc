package app.template.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.camera.core.StringDecoder;
import app.sticker.resource.item.StickerType;
import app.sticker.resource.item.StickerItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = TemplateUseRecord.TABLE_NAME)
public final class TemplateUseRecord {

    public static final String TABLE_NAME = "template_use_record";

    public static final String COLUMN_AUTO_ID = "AUTO_ID";
    public static final String COLUMN_TEMPLATE_ID = "TEMPLATE_ID";
    public static final String COLUMN_TEMPLATE_NAME = "TEMPLATE_NAME";
    public static final String COLUMN_CATEGORY_ID = "CATEGORY_ID";
    public static final String COLUMN_CATEGORY_NAME = "CATEGORY_NAME";
    public static final String COLUMN_ZIP_URL = "ZIP_URL";
    public static final String COLUMN_COVER_URL = "COVER_URL";
    public static final String COLUMN_FINISH_FILE_PATH = "FINISH_FILE_PATH";
    public static final String COLUMN_TEMPLATE_WIDTH = "TEMPLATE_WIDTH";
    public static final String COLUMN_TEMPLATE_HEIGHT = "TEMPLATE_HEIGHT";
    public static final String COLUMN_CREATE_TIME = "CREATE_TIME";
    public static final String COLUMN_REMARK = "REMARK";


    /**
     * 自增 id
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_AUTO_ID)
    public final long autoId;

    /**
     * 模板 id
     */
    @ColumnInfo(name = COLUMN_TEMPLATE_ID)
    public String templateId;

    /**
     * 模板名字
     */
    @ColumnInfo(name = COLUMN_TEMPLATE_NAME)
    public String templateName;

    /**
     * 分类
     */
    @ColumnInfo(name = COLUMN_CATEGORY_ID)
    public String categoryId;

    /**
     * 分类名字
     */
    @ColumnInfo(name = COLUMN_CATEGORY_NAME)
    public String categoryName;

    /**
     * 模板 URL
     */
    @ColumnInfo(name = COLUMN_ZIP_URL)
    public String zipUrl;

    /**
     * 封面图
     */
    @ColumnInfo(name = COLUMN_COVER_URL)
    public String coverUrl;

    /**
     * 最终的本地 URL 路径
     */
    @ColumnInfo(name = COLUMN_FINISH_FILE_PATH)
    public String finishFilePath;

    /**
     * 模板尺寸-宽度
     */
    @ColumnInfo(name = COLUMN_TEMPLATE_WIDTH)
    public int templateWidth;

    /**
     * 模板尺寸-高度
     */
    @ColumnInfo(name = COLUMN_TEMPLATE_HEIGHT)
    public int templateHeight;

    /**
     * 记录创建时间
     */
    @ColumnInfo(name = COLUMN_CREATE_TIME)
    public final long createTime;

    /**
     * 备注
     */
    @ColumnInfo(name = COLUMN_REMARK)
    public String remark;

    public TemplateUseRecord(
            long autoId,
            String templateId,
            String templateName,
            String categoryId,
            String categoryName,
            String zipUrl,
            String coverUrl,
            String finishFilePath,
            int templateWidth,
            int templateHeight,
            long createTime,
            String remark
    ) {
        super();
        this.autoId = autoId;
        this.templateId = templateId;
        this.templateName = templateName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.zipUrl = zipUrl;
        this.coverUrl = coverUrl;
        this.finishFilePath = finishFilePath;
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.createTime = createTime;
        this.remark = remark;
    }


    public TemplateUseRecord(
            long autoId/* default = 0 */,
            String templateId/* default = null */,
            String templateName/* default = null */,
            String categoryId/* default = null */,
            String categoryName/* default = null */,
            String zipUrl/* default = null */,
            String coverUrl/* default = null */,
            String finishFilePath/* default = null */,
            int templateWidth/* default = 0 */,
            int templateHeight /* default = 0 */,
            long createTime /* default = currentTimeMillis */,
            String remark/* default = null */,
            int mask/* default mask */,
            DefaultConstructorMarker marker
    ) {
        this(
                (mask & 1) != 0 ? (long) 0 : autoId,
                (mask & 2) != 0 ? null : templateId,
                (mask & 4) != 0 ? null : templateName,
                (mask & 8) != 0 ? null : categoryId,
                (mask & 16) != 0 ? null : categoryName,
                (mask & 32) != 0 ? null : zipUrl,
                (mask & 64) != 0 ? null : coverUrl,
                (mask & 128) != 0 ? null : finishFilePath,
                (mask & 256) != 0 ? 0 : templateWidth,
                (mask & 512) == 0 ? templateHeight : 0,
                (mask & 1024) != 0 ? System.currentTimeMillis() : createTime,
                (mask & 2048) == 0 ? remark : null
        );
    }


    public TemplateUseRecord(StickerItem listItem) {
        this(
                0L /* default */,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0 /* default */,
                0 /* default */,
                0L /* default */,
                null,
                4095 /* default mask */,
                null
        );
        setTemplateId(listItem.getItemId());
        setTemplateName(listItem.getTitle());
        setCategoryId(String.valueOf(listItem.getTopicId()));
        setCategoryName(listItem.getTopicName());
        setZipUrl(listItem.getDownloadUrl());
        setCoverUrl(listItem.getThumbnailUrl());
        setTemplateWidth(listItem.getWidth());
        setTemplateHeight(listItem.getHeight());
    }

    public TemplateUseRecord() {
        this(
                0L /* default */,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0 /* default */,
                0 /* default */,
                0L /* default */,
                null,
                4095 /* default mask */,
                null
        );
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + autoId +
                StringDecoder.decode("") + templateId +
                StringDecoder.decode("") + templateName +
                StringDecoder.decode("") + categoryId +
                StringDecoder.decode("") + categoryName +
                StringDecoder.decode("") + zipUrl +
                StringDecoder.decode("") + coverUrl +
                StringDecoder.decode("") + finishFilePath +
                StringDecoder.decode("") + templateWidth +
                StringDecoder.decode("") + templateHeight +
                StringDecoder.decode("") + createTime +
                StringDecoder.decode("") + remark +
                ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TemplateUseRecord)) {
            return false;
        }
        TemplateUseRecord other = (TemplateUseRecord) obj;
        if (this.autoId != other.autoId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.templateId, other.templateId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.templateName, other.templateName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryId, other.categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryName, other.categoryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zipUrl, other.zipUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverUrl, other.coverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.finishFilePath, other.finishFilePath)) {
            return false;
        }
        if ((this.templateWidth != other.templateWidth)) {
            return false;
        }
        if ((this.templateHeight != other.templateHeight)) {
            return false;
        }
        if ((this.createTime != other.createTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remark, other.remark)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.autoId);
        result = result * 31 + (this.templateId == null ? 0 : this.templateId.hashCode());
        result = result * 31 + (this.templateName == null ? 0 : this.templateName.hashCode());
        result = result * 31 + (this.categoryId == null ? 0 : this.categoryId.hashCode());
        result = result * 31 + (this.categoryName == null ? 0 : this.categoryName.hashCode());
        result = result * 31 + (this.zipUrl == null ? 0 : this.zipUrl.hashCode());
        result = result * 31 + (this.coverUrl == null ? 0 : this.coverUrl.hashCode());
        result = result * 31 + (this.finishFilePath == null ? 0 : this.finishFilePath.hashCode());
        result = result * 31 + this.templateWidth;
        result = result * 31 + this.templateHeight;
        result = result * 31 + Long.hashCode(this.createTime);
        result = result * 31 + (this.remark == null ? 0 : this.remark.hashCode());
        return result;
    }

    public final long getAutoId() {
        return this.autoId;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    public final String getTemplateName() {
        return this.templateName;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final String getZipUrl() {
        return this.zipUrl;
    }

    public final String getFinishFilePath() {
        return this.finishFilePath;
    }

    public final int getTemplateWidth() {
        return this.templateWidth;
    }

    public final int getTemplateHeight() {
        return this.templateHeight;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final String getRemark() {
        return this.remark;
    }


    public final void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public final void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setFinishFilePath(String finishFilePath) {
        this.finishFilePath = finishFilePath;
    }

    public final void setTemplateWidth(int templateWidth) {
        this.templateWidth = templateWidth;
    }

    public final void setTemplateHeight(int templateHeight) {
        this.templateHeight = templateHeight;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final StickerItem toListItem() {
        StickerItem listItem = new StickerItem(
                (templateId == null ? "" : templateId),
                (categoryId == null ? 0 : Integer.parseInt(categoryId)),
                (categoryName == null ? "" : categoryName),
                0,
                "",
                (templateName == null ? "" : templateName),
                "",
                (zipUrl == null ? "" : zipUrl),
                (coverUrl == null ? "" : coverUrl),
                true,
                "",
                StickerType.LOCAL,
                0,
                0,
                null,
                null,
                32768,
                null
        );
        listItem.setWidth(getTemplateWidth());
        listItem.setHeight(getTemplateHeight());
        return listItem;
    }


}
