/*
 * Holds one music or template entry's texts and file paths, and passes it between components as a
 * Parcelable whose constructor reads fields in the same order writeToParcel writes them. It
 * converts to a StickerItem and a TemplateUseRecord, and fromRecord rebuilds a bean from such a
 * record, handing cover setup to MusicBeanPreparer. New file names come from a counter kept in
 * shared preferences. Numeric-string checks tell raw resource ids apart from file paths for the
 * music fields.
 */
package app.music;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

import app.prefs.PrefsClient;
import app.common.util.AppInfoFacade;

import app.template.entity.TemplateUseRecord;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerType;

public class MusicBean implements Parcelable {
    public String album;
    public String author;
    public String categoryId;
    public String fileName;
    public int height;
    /**
     * Starts at 0 and is not parceled, so a bean recreated from a parcel always has status 0.
     */
    public int status = 0;
    public String coverUrl;
    public String extra;
    public String tempName;
    /**
     * A theme of "default" is not numeric, so isThemeNumeric returns false until a numeric theme
     * is set.
     */
    public String theme = "default";
    public String themeKey = "default";
    public String title;
    public int type;
    public String url;
    public int width;
    /** The template's 7z archive; its folder also holds the extracted template. */
    public String zipPath;
    /** The photo's lottie asset that config.json names as the one the photo replaces. */
    public String replaceId;
    public int version;
    public String musicSourcePath;
    public String musicTempPath;
    public String lottieSourcePath;
    public String lottieTempPath;

    /**
     * Each read must match writeToParcel in type and order; moving or dropping one line shifts
     * every later field. status, coverUrl and extra are not in the parcel, so they keep their
     * initial values.
     */
    public MusicBean(Parcel parcel) {
        this.title = parcel.readString();
        this.author = parcel.readString();
        this.album = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.type = parcel.readInt();
        this.fileName = parcel.readString();
        this.categoryId = parcel.readString();
        this.tempName = parcel.readString();
        this.theme = parcel.readString();
        this.themeKey = parcel.readString();
        this.url = parcel.readString();
        this.zipPath = parcel.readString();
        this.replaceId = parcel.readString();
        this.version = parcel.readInt();
        this.musicSourcePath = parcel.readString();
        this.musicTempPath = parcel.readString();
        this.lottieSourcePath = parcel.readString();
        this.lottieTempPath = parcel.readString();
    }

    public MusicBean() {
    }

    /**
     * Reads the float stored under "mu_al"/"id", defaulting to 100000.0, and writes back that
     * value plus one before returning the old value. The first call returns 100000.0 and stores
     * 100001.0; the next returns 100001.0.
     */
    public final float nextCounter() {
        float readFloat = PrefsClient.getFloat(AppInfoFacade.getContext(), "mu_al", "id", 100000.0f);
        PrefsClient.putFloat(AppInfoFacade.getContext(), "mu_al", "id", readFloat + 1.0f);
        return readFloat;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public void setFileName(String name) {
        this.fileName = name;
    }

    public String getThemeKey() {
        return this.themeKey;
    }

    public void setTempName(String name) {
        this.tempName = name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTheme(String name) {
        this.theme = name;
    }

    /**
     * Returns null when external storage has no files directory or its path is empty. fileName is
     * appended with no separator before the suffix, so fileName "100000.0" gives
     * "<dir>/100000.0temp_mu_pa".
     */
    public String getTempFilePath() {
        File externalFilesDir = AppInfoFacade.getContext().getExternalFilesDir(null);
        if (externalFilesDir == null) {
            return null;
        }
        String absolutePath = externalFilesDir.getAbsolutePath();
        if (TextUtils.isEmpty(absolutePath)) {
            return null;
        }
        return absolutePath + File.separator + this.fileName  + "temp_mu_pa";
    }

    /**
     * Integer.parseInt throws for null, "default", "1.5" or values outside the int range, and each
     * of these yields false; "12" or "-3" yields true.
     */
    public boolean isThemeNumeric() {
        try {
            Integer.parseInt(this.theme);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setThemeKey(String str) {
        this.themeKey = str;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * The name is the float counter as text, so the first generated name is "100000.0".
     */
    public void updateFileName() {
        this.fileName = String.valueOf(nextCounter());
    }

    public void setCategoryId(String name) {
        this.categoryId = name;
    }

    /**
     * The item's id is fileName, and its width and height are set to 1080 whatever the bean's own
     * width and height are. theme and album are passed as they are, while categoryId, tempName,
     * themeKey and url go through orEmpty.
     */
    public StickerItem toListItem() {
        int type = 1;
        StickerItem item = new StickerItem(this.fileName, 1, orEmpty(this.categoryId), type, orEmpty(this.tempName), this.theme, orEmpty(this.themeKey), orEmpty(this.url), this.album, true, "", StickerType.LOCAL, 0, 0, "", 0);
        item.setWidth(1080);
        item.setHeight(1080);
        return item;
    }

    /** The record's texts may not be null: a bean that has none of a text records it empty. */
    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The record's category is set to the bean's categoryId.
     */
    public TemplateUseRecord toPlaylistItem(String coverUrl) {
        // The categoryId set here is the raw field without orEmpty, so a null category is passed
        // on as null.
        TemplateUseRecord record = new TemplateUseRecord(toListItem());
        record.setCategoryId(this.categoryId);
        record.setCoverUrl(coverUrl);
        return record;
    }

    public String getTheme() {
        return this.theme;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getTemplatePath() {
        return this.zipPath;
    }

    public void setTemplatePath(String path) {
        this.zipPath = path;
    }

    /** The lottie json of the template, as config.json names it. */
    public String getLottiePath() {
        // The value is stored in the album field, which travels third in the parcel.
        return this.album;
    }

    public void setMusicSourcePath(String path) {
        this.musicSourcePath = path;
    }

    public void setMusicTempPath(String path) {
        this.musicTempPath = path;
    }

    /** The track that plays: the copy of a picked track, or the source itself. */
    public String getMusicPath() {
        return this.musicTempPath;
    }

    public void setLottieSourcePath(String path) {
        this.lottieSourcePath = path;
    }

    public void setLottieTempPath(String path) {
        this.lottieTempPath = path;
    }

    /** The photo that the animation shows: the copy made on save, or the picked photo. */
    public String getCoverPath() {
        return this.lottieTempPath;
    }

    public String getDefaultMusicPath() {
        return this.musicSourcePath;
    }

    /** Built-in music is a raw resource, named by its numeric id, and needs no copy. */
    public boolean isDefaultMusic() {
        return isNumeric(this.musicSourcePath);
    }

    /** True when the track that plays is a raw resource id. */
    public boolean isRawResource() {
        return isNumeric(this.musicTempPath);
    }

    /**
     * Any parse failure, including a null value, counts as not numeric, so a missing path is
     * neither built-in music nor a raw resource.
     */
    private static boolean isNumeric(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null for a null record or if any step throws. The list item's id becomes the file
     * name, and a null cover URL is passed on as "".
     */
    public static MusicBean fromRecord(TemplateUseRecord record) {
        if (record == null) {
            return null;
        }
        try {
            // Fields are read back from the record's list item: title becomes theme, description
            // becomes themeKey, topic name becomes categoryId, author becomes tempName, and the
            // download URL becomes url.
            StickerItem listItem = record.toListItem();

            MusicBean bean = new MusicBean();
            bean.setTheme(listItem.getTitle());
            bean.setThemeKey(listItem.getDescription());
            bean.setCategoryId(listItem.getTopicName());
            bean.setTempName(listItem.getAuthor());
            bean.setFileName(listItem.getItemId());
            bean.setUrl(listItem.getDownloadUrl());
            String coverUrl =record.getCoverUrl();
            // The catch below also covers exceptions thrown here, so a failing cover setup makes
            // fromRecord return null.
            MusicBeanPreparer.Companion.setCover(bean, coverUrl != null ? coverUrl : "", listItem.getTitle());
            return bean;
        } catch (Exception e2) {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.author);
        parcel.writeString(this.album);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.type);
        parcel.writeString(this.fileName);
        parcel.writeString(this.categoryId);
        parcel.writeString(this.tempName);
        parcel.writeString(this.theme);
        parcel.writeString(this.themeKey);
        parcel.writeString(this.url);
        parcel.writeString(this.zipPath);
        parcel.writeString(this.replaceId);
        parcel.writeInt(this.version);
        parcel.writeString(this.musicSourcePath);
        parcel.writeString(this.musicTempPath);
        parcel.writeString(this.lottieSourcePath);
        parcel.writeString(this.lottieTempPath);
    }

    /**
     * Android uses this to rebuild beans and arrays of beans from a parcel through the Parcel
     * constructor.
     */
    public static final Creator<MusicBean> CREATOR = new Creator<MusicBean>() {
        @Override
        public MusicBean[] newArray(int i) {
            return new MusicBean[i];
        }

        @Override
        public MusicBean createFromParcel(Parcel parcel) {
            return new MusicBean(parcel);
        }
    };
}
