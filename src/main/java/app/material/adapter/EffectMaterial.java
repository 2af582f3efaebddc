package app.material.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.camera.page.FaceInfo;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerType;
import app.device.util.StringUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EffectMaterial extends StickerItem {
    public String frontPath;
    public String backPath;
    public List<FaceInfo> faceConfigs;
    public int index = -1;
    public int gender;
    public String thirdpartyActivityId = "";
    public String thirdpartyTemplateId = "";
    public String gear = "";
    /** Percent of the running download; -1 while none runs. */
    public int downloadProgress = -1;

    // Default-arguments constructor: bit 8 of the mask falls back to SPIRAL as resource type.
    public EffectMaterial(JSONObject data, int groupId, String groupName, EffectType type, int defaultsMask,
            DefaultConstructorMarker marker) {
        // Only bit 8 of the mask is read; when set, the type argument is ignored and SPIRAL is
        // used, so the single-data constructor can pass a null type safely.
        this(data, groupId, groupName, (defaultsMask & 8) != 0 ? EffectType.SPIRAL : type);
    }

    public EffectMaterial(JSONObject data, int groupId, String groupName, EffectType type) {
        // Each string argument falls back to "" when data is null, so a null JSON object still
        // yields a fully constructed item with an empty id.
        super(data == null || data.optString("id") == null ? "" : data.optString("id"),
                groupId,
                groupName,
                0,
                "",
                data == null || data.optString("name") == null ? "" : data.optString("name"),
                "",
                data == null || data.optString("zipUrl") == null ? "" : data.optString("zipUrl"),
                data == null || data.optString("previewUrl") == null ? "" : data.optString("previewUrl"),
                false,
                "",
                type == EffectType.EFFECTS ? StickerType.EFFECTS : type == EffectType.MASK ? StickerType.MASK : StickerType.NORMAL,
                0,
                data == null ? 0 : data.optInt("templateType"),
                data == null ? null : data.optString("originUrl"),
                null,
                32768,
                null
        );
        // With no JSON the item keeps only the super defaults; paid state, paths, faces and gear
        // are left at their field initialisers.
        if (data == null) {
            return;
        }

        // The paid flag is the inverse of isPayed: 1 clears it, while 0 or a missing key sets it.
        setFlag(data.optInt("isPayed") != 1);
        setIconStatus(data.optInt("iconStatus"));
        setFileMd5(data.optString("fileMd5"));
        // Local paths are only resolved when there is an item id; an empty id leaves frontPath and
        // backPath null and downloaded unchanged.
        if (!TextUtils.isEmpty(getItemId())) {
            if (getStickerType() == StickerType.EFFECTS || getStickerType() == StickerType.MASK) {
                // Effects and masks are a single PNG named after the cache directory, e.g.
                // "<dir>.png", not a file inside it.
                String frontFilePath = SpiralCache.INSTANCE.getZipFilePath(getDownloadUrl()) + ".png";
                File frontFile = new File(frontFilePath);
                setFrontPath(frontFile.getAbsolutePath());
                setDownloaded(frontFile.exists());
                if (isDownloaded()) {
                    String path = frontFile.getAbsolutePath();
                    setFilePath(path);
                }
            } else {
                File back = new File(SpiralCache.INSTANCE.getZipFilePath(getDownloadUrl()), "back");
                File front = new File(SpiralCache.INSTANCE.getZipFilePath(getDownloadUrl()), "front");
                setBackPath(back.getAbsolutePath());
                setFrontPath (front.getAbsolutePath());
                // Counts as downloaded when either half exists, so a resource with only a front or
                // only a back image is still usable.
                setDownloaded(back.exists() || front.exists());
            }
        }

        setGender(data.optInt("templateGender"));
        setThirdpartyActivityId(data.optString("thirdpartyActivityId"));
        setThirdpartyTemplateId(data.optString("thirdpartyTemplateId"));
        // An absent faceConfig leaves faceConfigs null, while an empty array sets an empty list;
        // callers can tell the two apart.
        JSONArray faceConfig = data.optJSONArray("faceConfig");
        if (faceConfig != null) {
            ArrayList<FaceInfo> list = new ArrayList<>();
            int len = faceConfig.length();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    JSONObject item = faceConfig.optJSONObject(i);
                    // optJSONObject yields null for a non-object entry, which would throw here;
                    // every entry is expected to be an object. Each face is tagged with the
                    // template id already set above, so that setter must stay before this loop.
                    list.add(new FaceInfo(getThirdpartyTemplateId(), item.optInt("sex"), item.optString("faceId")));
                }
            }
            setFaceConfigs(list);
        }
        setGear(data.optString("gear"));
    }

    public EffectMaterial(int groupId, String groupName, int id, String name) {
        // Mask 8 forces SPIRAL, and null data skips all JSON parsing; the id, name and downloaded
        // flag are then set directly.
        this(null, groupId, groupName, null, 8, null);
        setItemId(String.valueOf(id));
        setTitle(name);
        setDownloaded(true);
    }

    public final int getDownloadProgress() {
        return downloadProgress;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getFrontPath() {
        return frontPath;
    }

    public final void setFrontPath(String frontPath) {
        this.frontPath = frontPath;
    }

    public final String getBackPath() {
        return backPath;
    }

    public final void setBackPath(String backPath) {
        this.backPath = backPath;
    }

    public final List<FaceInfo> getFaceConfigs() {
        return faceConfigs;
    }

    public final void setFaceConfigs(List<FaceInfo> faceConfigs) {
        this.faceConfigs = faceConfigs;
    }

    public final int getGender() {
        return gender;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final String getThirdpartyActivityId() {
        return thirdpartyActivityId;
    }

    public final void setThirdpartyActivityId(String thirdpartyActivityId) {
        this.thirdpartyActivityId = thirdpartyActivityId;
    }

    public final String getThirdpartyTemplateId() {
        return thirdpartyTemplateId;
    }

    public final void setThirdpartyTemplateId(String thirdpartyTemplateId) {
        this.thirdpartyTemplateId = thirdpartyTemplateId;
    }

    public final String getGear() {
        return gear;
    }

    public final void setGear(String gear) {
        this.gear = gear;
    }

    public final void onPaidChanged(boolean isPaid) {
    }

    /**
     * Decodes the images fully just to prove they are readable, then recycles them at once; any
     * exception counts as not decodable.
     */
    public final boolean hasDecodableBitmap() {
        try {
            Bitmap back = null;
            Bitmap front = null;
            if (getStickerType() == StickerType.EFFECTS || getStickerType() == StickerType.MASK) {
                if (this.frontPath != null && !TextUtils.isEmpty(this.frontPath)) front = BitmapFactory.decodeFile(this.frontPath);
            } else {
                if (this.backPath != null && !TextUtils.isEmpty(this.backPath)) back = BitmapFactory.decodeFile(this.backPath);
                if (this.frontPath != null && !TextUtils.isEmpty(this.frontPath)) front = BitmapFactory.decodeFile(this.frontPath);
            }
            // One decodable half is enough, matching the downloaded rule for back/front resources.
            boolean result = (back != null || front != null);
            if (back != null) back.recycle();
            if (front != null) front.recycle();
            return result;
        } catch (Exception ignored) {
            return false;
        }
    }

    // Deletes a downloaded effect or mask file whose MD5 does not match the expected one.
    public final boolean isResourceValid() {
        if (TextUtils.isEmpty(getItemId()) || (getStickerType() != StickerType.EFFECTS && getStickerType() != StickerType.MASK)) {
            return true;
        }

        // Returns true for anything that cannot be checked: no id, a non effect/mask type, or no
        // file on disk.
        File file = new File(getFilePath());

        if (!file.exists()) {
            return true;
        }

        // A null hash becomes "", which never equals a non-empty expected MD5, so an unreadable
        // file is treated as invalid.
        String md5 = StringUtil.getFileMd5(file);
        if (md5 == null) {
            md5 = "";
        }

        // An empty expected MD5 accepts any file.
        boolean valid = (TextUtils.isEmpty(getFileMd5()) || md5.equals(getFileMd5()));

        // Side effect: a mismatch deletes the file and clears downloaded, so a later download
        // fetches it again.
        if (!valid) {
            file.delete();
            setDownloaded(false);
        }

        return valid;
    }

}
