package app.net.codec2;

/** One row of the download table: the task, where its file goes, and how far it has come. */
public class DownloadRecord {
    public long id;
    public int status;
    /** The kind of task: 2 and 3 tell how its notification behaves. */
    public int kind;
    public String title;
    public String description;
    /** The notification category of the task. */
    public String mCropSubMenu;
    public String mimeType;
    public String fileName;
    public long currentBytes;
    public long totalBytes;
    public int priority;
    public long lastModified;
    public int supportNetWork;
    public String referer;
    public String cookie;
    public String etag;
    public int errorCode;
    public int downloadType;
    public String fileDir;
    public String remark;
    public String fileMd5;
    public String fileUrl;
    public boolean supportResume;
}
