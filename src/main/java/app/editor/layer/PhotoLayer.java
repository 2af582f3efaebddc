/*
 * Holds one image layer of an editor document (bitmap, transform matrix, sticker source, filters,
 * masks, adjustments and blur) and converts it to and from JSON. parse builds a layer from a JSON
 * object and resolves its file path against a root folder according to the type code. toJson
 * writes the layer back. getId and getPath choose an id and a source file by that same type code.
 * toJson needs matrix to be set whenever masks is non-null, because masks are written using the
 * inverse of that matrix.
 */
package app.editor.layer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.camera.effect.panel.ShadowParams;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerType;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

public class PhotoLayer{

    public ShadowParams blur;

    public Bitmap bitmap;

    //图片属性
    public Matrix matrix;

    public String name;
    public StickerItem stickerItem;
    public List<FilterItem> filters; //滤镜
    public FilterItem filter;

    /**
     * Type codes are compared as strings; parse, toJson, getId and getPath each branch on "1", "3"
     * and "0" or anything else.
     */
    public String type = "0"; //图片类型 1贴纸 / 3本地相册 / 其它透明背景
    /**
     * flag is carried unchanged through parse and toJson, and parse defaults it to 0.
     */
    public int flag = 0;
    public String path;
    public boolean locked = false;
    public List<StickerLayer> masks; //遮罩
    public int width;
    public int height;
    public ImageAdjustments adjust;

    public PhotoLayer() {
    }

    public PhotoLayer(String type, String path){
        this.type = type;
        this.path = path;
    }

    /**
     * Only type "3" copies the sticker item's file path into path; other types leave path null
     * here.
     */
    public PhotoLayer(String type, StickerItem stickerItem){
        this.type = type;
        this.stickerItem = stickerItem;
        if ("3".equals(type))
            this.path = stickerItem.getFilePath();
    }

    /**
     * Returns null only for a null object; missing keys fall back to optString's empty string and
     * optInt's 0.
     */
    public static PhotoLayer parse(JSONObject jBg, String rootPath) {
        int i;
        PhotoLayer photoLayer = null;
        if (jBg == null) {
            return photoLayer;
        }
        photoLayer = new PhotoLayer();
        photoLayer.type = jBg.optString("type");
        photoLayer.flag = jBg.optInt("flag",0);
        photoLayer.name = jBg.optString("name");
        switch (photoLayer.type) {
            case "1":
                // For type "1" a path is built only when a name is present; for example, rootPath
                // "/a" and name "bg.png" give "/a/bg.png".
                if (!TextUtils.isEmpty(photoLayer.name)) {
                    photoLayer.path = rootPath + "/" + photoLayer.name;
                }
                // The ternary always yields 800000 here, because this branch runs only for type
                // "1". The same url value is passed twice, and the file path argument is empty
                // when no name was given.
                photoLayer.stickerItem = new StickerItem(jBg.optString("id"), 0, "", "1".equals(photoLayer.type) ? 800000 : 0, "", "", "", jBg.optString("url"), jBg.optString("url"), false,!TextUtils.isEmpty(photoLayer.path)?photoLayer.path:"",StickerType.NORMAL, jBg.optInt("price"), 0, null, 0);
                break;
            case "0":
            case "3":
                // For "0" and "3" the path is built even when name is empty, which gives rootPath
                // followed by a trailing slash.
                photoLayer.path = rootPath + "/" + jBg.optString("name");
                break;
        }
        photoLayer.width = jBg.optInt("width");
        photoLayer.height = jBg.optInt("height");
        JSONArray jFilters = jBg.optJSONArray("filters"); //解析滤镜
        if(jFilters!=null){
            // Only the first parsed filter becomes the active filter, and toJson writes back just
            // that one.
            photoLayer.filters = StickerLayer.parseFilters(jFilters);
            if(photoLayer.filters!=null && photoLayer.filters.size() > 0){
                photoLayer.filter = photoLayer.filters.get(0);
            }
        }

        JSONObject jAdjust = jBg.optJSONObject("adjust");// 调整
        if(jAdjust!=null){
            photoLayer.adjust = new ImageAdjustments();
            photoLayer.adjust.fromJson(jAdjust);
        }

        JSONArray jMasks = jBg.optJSONArray("masks"); //解析遮罩
        if (jMasks != null) {
            List<StickerLayer> arr = new ArrayList<>();
            // Masks that throw while parsing, or that parse to null, are skipped, so the list can
            // be shorter than the JSON array and may be empty.
            for (i = 0; i < jMasks.length(); i++) {
                try {
                    StickerLayer stickerLayer = StickerLayer.parse(jMasks.optJSONObject(i), rootPath);
                    if (stickerLayer != null) {
                        arr.add(stickerLayer);
                    }
                } catch (Exception e) {
                }
            }
            photoLayer.masks = arr;
        }

        JSONObject blurObj = jBg.optJSONObject("blur");
        if (blurObj != null) {
            ShadowParams params = ShadowParams.fromJson(blurObj);
            photoLayer.blur = params;
        }
        return photoLayer;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public String getId(){

        // A sticker item's id takes precedence over the type-based ids, so a type "3" layer built
        // with a sticker item reports that item's id.
        if(stickerItem!=null)return stickerItem.getItemId();

        switch (type) {
            case "1":
                return "0";
            case "3":
                return "local_gallery";
            default:
                return "transparent_bg";
        }
    }

    public JSONObject toJson(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("id",getId());
            obj.put("type",type);
            obj.put("flag",flag);
            obj.put("width",width);
            obj.put("height",height);
            switch (type) {
                case "1":
                    obj.put("url", stickerItem.getDownloadUrl());
                    obj.put("price", stickerItem.getVersion());
                    if (!TextUtils.isEmpty(name)) {
                        obj.put("name", name);
                    }
                    break;
                case "3":
                case "0":
                    if (!TextUtils.isEmpty(name)) {
                        obj.put("name", name);
                    } else if (bitmap != null) {
                        // A layer that has a bitmap but no name gets the fixed name
                        // "background.webp"; the field itself is updated, so later calls reuse
                        // that name.
                        name = "background.webp";
                        obj.put("name", name);
                    }
                    break;
            }
            if (filter != null) {
                JSONArray filterArr = new JSONArray();

                JSONObject filterJson = new JSONObject();
                filterJson.put("id", filter.id);
                filterJson.put("process", filter.process);
                filterJson.put("type", filter.type);

                filterArr.put(filterJson);
                obj.put("filters", filterArr);
            }
            if (masks != null) {

                JSONArray maskArr = new JSONArray();

                Matrix invertMatrix = new Matrix();
                // Masks are serialized with the inverse of the layer matrix, so their positions
                // are written relative to the layer rather than the canvas.
                matrix.invert(invertMatrix);

                int maskMaxIndex = 0;

                for (StickerLayer mask : masks) {
                    // Each mask also receives its zero-based position in the list.
                    maskArr.put(mask.toJson(maskMaxIndex, invertMatrix));
                    maskMaxIndex++;
                }
                obj.put("masks",maskArr);
            }

            if(adjust!=null){
                JSONObject adjustJson = new JSONObject();
                adjustJson.put("brightness",adjust.brightness);
                adjustJson.put("contrast",adjust.contrast);
                adjustJson.put("saturation",adjust.saturation);
                // The warmth value is written under the key "temperature", not under its field
                // name.
                adjustJson.put("temperature",adjust.warmth);
                adjustJson.put("sharpen",adjust.sharpen);
                adjustJson.put("shadows",adjust.shadows);
                adjustJson.put("hue",adjust.hue);
                adjustJson.put("highlights",adjust.highlights);
                obj.put("adjust",adjustJson);
            }
            if(blur!=null){
                JSONObject blurJson = blur.toJson();
                obj.put("blur",blurJson);
            }
        } catch (JSONException e) {
        }
        return obj;
    }

    public String getPath() {
        switch (type) {
            case "1":
                // Type "1" reads the sticker item's file path rather than the path field that
                // parse sets, and returns null when there is no sticker item.
                if (stickerItem != null)
                    return stickerItem.getFilePath();
                return null;
            case "0":
            case "3":
                return path;
            // Any type other than "0", "1" or "3" has no file path.
            default:
                return null;
        }
    }
}
