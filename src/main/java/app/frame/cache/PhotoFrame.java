/*
 * Holds one photo frame entry, built from a JSON object plus its group id and name. When a
 * non-blank zip URL is present, the constructor derives a local "frame" file path under
 * FrameManager's directory for that URL and records whether that file exists. decodePreviewBitmap
 * later reads that same path into previewBitmap. Default border, cut and tile arrays are set
 * before any JSON parsing. Every field is public and mutable, and the setters only assign.
 */
package app.frame.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

import app.studio.core.module.frame.data.cache.FrameManager;
import kotlin.text.StringsKt;

public final class PhotoFrame {

    public final int getType() {
        return this.type;
    }

    /**
     * String.valueOf turns a null name, URL or path into "null", and Arrays.toString prints array
     * contents, such as "[70, 70, 70, 70]". The label isAlreadyDownload differs from the field
     * name alreadyDownload.
     */
    public String toString() {
        int groupId = this.groupId;
        String groupName = this.groupName;
        int frameId = this.frameId;
        String name = String.valueOf(this.name);
        String previewUrl = String.valueOf(this.previewUrl);
        String frameZipUrl = String.valueOf(this.frameZipUrl);
        String frameFilePath = String.valueOf(this.frameFilePath);
        boolean needPay = this.needPay;
        boolean alreadyDownload = this.alreadyDownload;
        int downloadProgress = this.downloadProgress;
        int type = this.type;
        int iconStatus = this.iconStatus;
        String borderSize = Arrays.toString(this.borderSize);
        String cutPosition = Arrays.toString(this.cutPosition);
        String tileSize = Arrays.toString(this.tileSize);
        return "PhotoFrame(groupId=" + groupId + ", groupName='" + groupName + "', frameId=" + frameId + ", name=" + name + ", previewUrl=" + previewUrl + ", frameZipUrl=" + frameZipUrl + ", frameFilePath=" + frameFilePath + ", needPay=" + needPay + ", isAlreadyDownload=" + alreadyDownload + ", downloadProgress=" + downloadProgress + ", type=" + type + ", iconStatus=" + iconStatus + ", borderSize=" + borderSize + ", cutPosition=" + cutPosition + ", tileSize=" + tileSize + ')';
    }

    public int groupId;
    public String groupName;
    public int frameId;
    public String name;
    public String previewUrl;
    public String frameZipUrl;
    public String frameFilePath;
    public boolean needPay;
    public boolean alreadyDownload;
    public int downloadProgress;
    public Bitmap previewBitmap;
    public int type;
    public int iconStatus;
    public int[] borderSize;
    public int[] cutPosition;
    public int[] tileSize;
    public final int getGroupId() {
        return this.groupId;
    }
    public final String getGroupName() {
        return this.groupName;
    }
    public final int getFrameId() {
        return this.frameId;
    }
    public final void setFrameId(int frameId) {
        this.frameId = frameId;
    }
    public final void setName(String name) {
        this.name = name;
    }
    public final String getPreviewUrl() {
        return this.previewUrl;
    }
    public final String getFrameZipUrl() {
        return this.frameZipUrl;
    }
    public final void setType(int type) {
        this.type = type;
    }
    public final void setIconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }
    public final String getFrameFilePath() {
        return this.frameFilePath;
    }
    public final void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }
    public final boolean isNeedPay() {
        return this.needPay;
    }
    public final boolean isAlreadyDownload() {
        return this.alreadyDownload;
    }
    public final void setAlreadyDownload(boolean alreadyDownload) {
        this.alreadyDownload = alreadyDownload;
    }
    public final int getDownloadProgress() {
        return this.downloadProgress;
    }
    public final void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }
    /**
     * json may be null. In that case only the defaults and the group fields are set, frameFilePath
     * stays null, and alreadyDownload stays true.
     */
    public PhotoFrame(JSONObject json, int groupId, String groupName) {
        super();
        // Starts true, so a frame with no JSON or no usable zip URL counts as downloaded; only the
        // file-existence check below can set it to false.
        this.alreadyDownload = true;
        // -1 means no download in progress; FrameViewHolder hides the progress bar for this value.
        this.downloadProgress = -1;
        // Each of the three arrays gets four slots filled with one value: border 70, cut 315 and
        // tile 10. A new array is built for each field, so the three fields never share storage.
        int[] values = new int[4];
        byte index = 0;

        for(int length = values.length; index < length; ++index) {
            values[index] = 70;
        }

        this.borderSize = values;
        values = new int[4];
        index = 0;

        for(int length = values.length; index < length; ++index) {
            values[index] = 315;
        }

        this.cutPosition = values;
        values = new int[4];
        index = 0;

        for(int length = values.length; index < length; ++index) {
            values[index] = 10;
        }

        this.tileSize = values;
        this.groupId = groupId;
        this.groupName = groupName;
        if (json != null) {
            this.setFrameId(json.optInt("id"));
            this.setName(json.optString("name"));
            this.setPreviewUrl(json.optString("previewUrl"));
            this.setFrameZipUrl(json.optString("zipUrl"));
            // optInt gives 0 for a missing key, so needPay is true only when isPayed is exactly 1,
            // and a missing iconStatus becomes 0.
            this.setNeedPay(json.optInt("isPayed") == 1);
            this.setIconStatus(json.optInt("iconStatus"));
            CharSequence zipUrl = (CharSequence)this.getFrameZipUrl();
            boolean blank;
            // blank is true for a null, empty or whitespace-only URL. A missing zipUrl key yields
            // "" from optString, so it is treated as blank and no file path is derived.
            if (zipUrl != null) {
                if (!StringsKt.isBlank(zipUrl)) {
                    blank = false;
                } else {
                    blank = true;
                }
            } else {
                blank = true;
            }

            if (!blank ) {
                zipUrl = (CharSequence)this.getFrameZipUrl();
                String path = "";
                // The URL was already checked to be non-null above, so path ends up as the URL
                // itself; the "" start only covers a null here.
                if (zipUrl != null) {
                    path = (String)zipUrl;
                }

                // The file is named "frame" inside the directory FrameManager returns for this
                // URL. If that file has been removed, the frame reads as not downloaded even
                // though its URL is known.
                File file = new File(FrameManager.INSTANCE.getFrameDir(path), "frame");
                this.setFrameFilePath(file.getAbsolutePath());
                this.setAlreadyDownload(file.exists());
            }
        }
    }

    /**
     * Passing a null JSON object means only defaults and group fields are applied before the id
     * and name are set. frameFilePath therefore stays null.
     */
    public PhotoFrame(int groupId, String groupName, int frameId, String name) {
        this((JSONObject)null, groupId, groupName);
        this.setFrameId(frameId);
        this.setName(name);
    }
    public final int[] getBorderSize() {
        return this.borderSize;
    }
    /**
     * Stores the given array reference as is, and the getters return that same reference, so
     * writes through a returned array change this frame.
     */
    public final void setBorderSize(int[] borderSize) {
        this.borderSize = borderSize;
    }

    public final int[] getCutPosition() {
        return this.cutPosition;
    }
    public final void setCutPosition(int[] cutPosition) {
        this.cutPosition = cutPosition;
    }
    public final int[] getTileSize() {
        return this.tileSize;
    }
    public final void setTileSize(int[] tileSize) {
        this.tileSize = tileSize;
    }

    /**
     * previewBitmap is overwritten with whatever decodeFile returns, including null, so a failed
     * decode clears an earlier bitmap. Only an exception leaves the earlier bitmap in place. The
     * method returns true only when a non-null bitmap was produced.
     */
    public final boolean decodePreviewBitmap() {
        boolean decoded = false;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(this.frameFilePath);
            this.setPreviewBitmap(bitmap);
            if (bitmap != null) {
                decoded = true;
            }
        } catch (Exception e) {
            // a failed decode just reports false
        }
        return decoded;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final void setFrameZipUrl(String frameZipUrl) {
        this.frameZipUrl = frameZipUrl;
    }

    public final void setFrameFilePath(String frameFilePath) {
        this.frameFilePath = frameFilePath;
    }

    public final Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    /**
     * Takes any int without a range check. Nothing here ties progress to alreadyDownload, so
     * callers must update both.
     */
    public final void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
