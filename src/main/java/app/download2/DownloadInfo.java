/*
 * Holds the state of one file download (progress, status, HTTP and error details, file location,
 * resume support) and passes it between components through a Parcel. An instance is built from a
 * DownloadRecord and refreshed from later records of the same id through update, or rebuilt from a
 * Parcel that writeToParcel filled. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, because a Parcel is read back purely by position.
 */
package app.download2;

import android.os.Parcel;
import android.os.Parcelable;

import app.net.codec2.DownloadRecord;

/**
 * 文件下载任务的实体类，可通过 Parcel 传递。
 */
public class DownloadInfo implements Parcelable {

    /**
     * The fields are public and mutable and are copied one by one by both constructors, update and
     * writeToParcel, so a new field has to be added to each of these that should carry it.
     */
    public int status;
    public int httpCode;
    public long id;
    public String failMsg;
    public String fileName;
    public long currentBytes;
    public long totalBytes;
    public int priority;
    public String mimeType;
    public long lastModified;
    public int supportNetWork;
    public String referer;
    public String title;
    public String cookie;
    public String etag;
    public int errorCode;
    public int downloadType = 0;
    public String fileDir = "";//下载文件保存文件夹
    public String remark = "";//自定义业务数据
    public String fileMd5 = "";//存放下载文件的MD5
    public String fileUrl = "";//存放下载UrL地址

    public boolean supportResume = false;
    /**
     * description, visibility, retryCount and metered are neither read from nor written to the
     * Parcel, nor set from a DownloadRecord, so a parcelled copy holds their defaults (null, 0,
     * false).
     */
    public String description;
    public int visibility;
    public int retryCount;
    public boolean metered;

    public DownloadInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch shifts every later value into
     * the wrong field.
     */
    public DownloadInfo(Parcel in) {
        status = in.readInt();
        httpCode = in.readInt();
        id = in.readLong();
        failMsg = in.readString();
        fileName = in.readString();
        currentBytes = in.readLong();
        totalBytes = in.readLong();
        priority = in.readInt();
        mimeType = in.readString();
        lastModified = in.readLong();
        supportNetWork = in.readInt();
        referer = in.readString();
        title = in.readString();
        cookie = in.readString();
        etag = in.readString();
        errorCode = in.readInt();
        downloadType = in.readInt();
        fileDir = in.readString();
        remark = in.readString();
        fileMd5 = in.readString();
        fileUrl = in.readString();
        supportResume = in.readByte() != 0;
    }

    /**
     * Copies the record's fields, id included, and starts httpCode at -1 and failMsg as an empty
     * string, since neither is taken from the record.
     */
    public DownloadInfo(DownloadRecord record) {
        super();
        this.lastModified = record.lastModified;
        this.title = record.title;
        this.mimeType = record.mimeType;
        this.status = record.status;
        this.fileName = record.fileName;
        this.currentBytes = record.currentBytes;
        this.totalBytes = record.totalBytes;
        this.priority = record.priority;
        this.supportNetWork = record.supportNetWork;
        this.referer = record.referer;
        this.cookie = record.cookie;
        this.etag = record.etag;
        this.errorCode = record.errorCode;
        this.downloadType = record.downloadType;
        this.fileDir = record.fileDir;
        this.remark = record.remark;
        this.fileMd5 = record.fileMd5;
        this.fileUrl = record.fileUrl;
        this.supportResume = record.supportResume;
        this.id = record.id;
        this.httpCode = -1;
        this.failMsg = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Applies the record only when it is non-null and has the same id; otherwise the call does
     * nothing. id, httpCode and failMsg are left untouched, so a failure message set on this
     * object survives the refresh.
     */
    public void update(DownloadRecord record) {
        if (record != null && record.id == id) {
            this.mimeType = record.mimeType;
            this.status = record.status;
            this.fileName = record.fileName;
            this.currentBytes = record.currentBytes;
            this.totalBytes = record.totalBytes;
            this.priority = record.priority;
            this.referer = record.referer;
            this.lastModified = record.lastModified;
            this.supportNetWork = record.supportNetWork;
            this.title = record.title;
            this.cookie = record.cookie;
            this.etag = record.etag;
            this.errorCode = record.errorCode;
            this.downloadType = record.downloadType;
            this.fileDir = record.fileDir;
            this.remark = record.remark;
            this.fileMd5 = record.fileMd5;
            this.fileUrl = record.fileUrl;
            this.supportResume = record.supportResume;
        }
    }

    @Override
    public String toString() {
        // Includes only part of the state; cookie, referer, etag and the file path fields are left
        // out.
        return "mId = " + id +
               ", title=" + title +
               ", mFileName=" + fileName +
               ", mStatus=" + status +
               ", mMimeType=" + mimeType +
               ", mFailMsg=" + failMsg +
               ", httpCode=" + httpCode +
               ", currentByte=" + currentBytes +
               " mTotalBytes = " + totalBytes +
               " mSupportNetWork = " + supportNetWork +
               " mRemark = " + remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor; a field added here needs a
        // matching read at the same position there.
        dest.writeInt(this.status);
        dest.writeInt(this.httpCode);
        dest.writeLong(this.id);
        dest.writeString(this.failMsg);
        dest.writeString(this.fileName);
        dest.writeLong(this.currentBytes);
        dest.writeLong(this.totalBytes);
        dest.writeInt(this.priority);
        dest.writeString(this.mimeType);
        dest.writeLong(this.lastModified);
        dest.writeInt(this.supportNetWork);
        dest.writeString(this.referer);
        dest.writeString(this.title);
        dest.writeString(this.cookie);
        dest.writeString(this.etag);
        dest.writeInt(this.errorCode);
        dest.writeInt(this.downloadType);
        dest.writeString(this.fileDir);
        dest.writeString(this.remark);
        dest.writeString(this.fileMd5);
        dest.writeString(this.fileUrl);
        // The boolean travels as a byte 1 or 0, matched by the != 0 test on read.
        dest.writeByte(this.supportResume ? (byte) 1 : (byte) 0);
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel, as the Parcelable
     * contract requires.
     */
    public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
