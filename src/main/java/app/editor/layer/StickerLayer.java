/*
 * Converts sticker layers of the editor to and from a JSON form, in both directions. parse reads
 * one layer object into a StickerItem plus a LayerState, with optional adjust, clip, blend, text,
 * overlay, filter, blur and nested mask data, and calls itself for each mask. toJson writes a
 * layer back, choosing its type-specific keys from state.type, composing the layer transform with
 * a caller matrix, and recursing into masks with derived indices. The static helpers for type
 * codes, matrices and filter lists are shared by both directions. toJson also reassigns name for
 * file-backed layers, so it changes the layer it saves.
 */
package app.editor.layer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.camera.core.ui.data.model.ItemParcel;
import app.editor.core.canvas.state.LayerState;
import app.sticker.resource.item.StickerType;
import app.sticker.resource.item.StickerItem;
import app.editor.layer.ClipRect;
import app.ui.option.model.EffectParams;
import app.ui.option.model.StyleConfig;
import app.camera.effect.panel.ShadowParams;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

public class StickerLayer {
    public Bitmap bitmap;
    /**
     * Child mask layers, parsed with the same basePath as their parent and saved with indices
     * derived from the parent's index.
     */
    public List<StickerLayer> masks;
    /**
     * File name resolved against basePath on parse; toJson overwrites it for codes 1, 4 and 5, and
     * for code 7 when there is no download URL.
     */
    public String name;
    public StickerItem item;
    public LayerState state;
    /**
     * Null when the saved matrix is missing or does not have exactly nine entries.
     */
    public Matrix transform;
    public int width;
    public int height;
    public int layerMenuIndex;
    /**
     * The whole list is kept for saving, while only its first entry becomes state.filter.
     */
    public List<FilterItem> filters;
    /**
     * Copied into state.flipH on parse, but toJson writes state.flipH rather than this field.
     */
    public boolean flipH;
    /**
     * Only saved when the sticker type maps to code 7.
     */
    public int maskMode;

    /**
     * Maps a saved sticker_type code to a StickerType. Codes 4 and 5 both give LOCAL, and 0 or any
     * unlisted code gives NORMAL.
     */
    public static StickerType typeToLayer(int type) {
        return type == 1 ? StickerType.CUTOUT_FOREGROUND :
                type == 2 ? StickerType.STATUS :
                    type == 3 ? StickerType.TEXT :
                        (type == 4 || type == 5) ? StickerType.LOCAL :
                            type == 6 ? StickerType.EFFECTS :
                                    type == 7 ? StickerType.MASK : StickerType.NORMAL;
    }

    /**
     * Reverse of typeToLayer, with 0 for NORMAL or any unlisted type. Since LOCAL always gives 4,
     * a layer read with code 5 is saved with sticker_type 4.
     */
    public static int layerToType(StickerType layer) {
        return StickerType.CUTOUT_FOREGROUND  == layer ? 1 :
                StickerType.STATUS == layer ? 2 :
                StickerType.TEXT  == layer ? 3 :
                StickerType.LOCAL  == layer ? 4 :
                StickerType.EFFECTS == layer ? 6 :
                StickerType.MASK == layer ? 7 : 0;
    }

    /**
     * Flattens the 3x3 matrix into nine numbers in the order Matrix.getValues uses, so
     * jsonToMatrix can restore it with setValues. Returns null for a null matrix or when the array
     * cannot be built.
     */
    public static JSONArray matrixToJson(Matrix matrix) {
        if (matrix == null) return null;
        float[] values = new float[9];
        matrix.getValues(values);
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < 9; ++i) {
                array.put(values[i]);
            }
            return array;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Matrix jsonToMatrix(JSONArray array) {
        // Anything other than exactly nine entries gives null rather than a partial matrix.
        if (array == null || array.length() != 9) return null;
        float[] values = new float[9];
        Matrix matrix = new Matrix();
        for (int i = 0; i < values.length; ++i) {
            // optDouble yields NaN for a missing or non-numeric entry, so such an entry becomes
            // NaN in the matrix.
            values[i] = (float) array.optDouble(i);
        }
        matrix.setValues(values);
        return matrix;
    }

    /**
     * A null array gives null and an empty array gives an empty list. Entries that fail to read
     * are skipped without aborting the rest.
     */
    public static List<FilterItem> parseFilters(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<FilterItem> filters = new ArrayList<>();
        for (int i = 0; i < array.length(); ++i) {
            try {
                JSONObject jobject = array.optJSONObject(i);
                FilterItem item = new FilterItem();
                try {
                    // When process is missing or not numeric, getDouble throws and the filter
                    // falls back to a midpoint strength of 0.5.
                    item.process = (float) jobject.getDouble("process");
                } catch (Exception e) {
                    item.process = 0.5f;
                }
                // When an entry is not an object, jobject is null, so the read above falls back to
                // 0.5 and this call throws, and the outer catch drops the entry.
                item.type = jobject.optInt("type");
                item.id = jobject.optInt("id");
                filters.add(item);
            } catch (Exception e) {
            }
        }
        return filters;
    }

    /**
     * Returns null for a null object. Otherwise it always returns a layer, and any field missing
     * from the JSON keeps its opt default.
     */
    public static StickerLayer parse(JSONObject jobject, String basePath) {
        if (jobject == null) return null;
        int index, i;
        StickerLayer layer = null;
        if (jobject != null) {
            layer = new StickerLayer();
            layer.width = jobject.optInt("width");
            layer.height = jobject.optInt("height");
            layer.transform = jsonToMatrix(jobject.optJSONArray("matrix"));
            layer.flipH = jobject.optInt("flip_h") == 1;
            layer.maskMode= jobject.optInt("mask_mode");
            layer.layerMenuIndex= jobject.optInt("layer_menu_index");
            index = jobject.optInt("sticker_type");
            String stickerId = jobject.optString("id");
            layer.name = jobject.optString("name");

            int classifyId = 0;
            String thumb = "";
            String sticker = "";
            int price = 0;
            String path = "";
            // The raw code is kept in index and later stored as state.type, which toJson switches
            // on, while the item carries the mapped StickerType.
            final StickerType tlayer = typeToLayer(index);
            if (!TextUtils.isEmpty(layer.name)) {
                // Files are looked up as basePath + "/" + name, for example "dir/sticker_3.webp".
                path = basePath + "/" + jobject.optString("name");
            }
            // Codes 0 and 2 are downloadable stickers, and the same url fills both the thumbnail
            // and the sticker fields.
            if (index == 0 || index == 2) {
                classifyId = jobject.optInt("one_classify_id");
                thumb = jobject.optString("url");
                sticker = jobject.optString("url");
                price = jobject.optInt("price");
            } else if (index == 6) {
                thumb = jobject.optString("url");
                classifyId = 0;
            } else if (index == 7) {
                thumb = jobject.optString("url");
                // A mask saved without a url falls back to the file named by name.
                if (TextUtils.isEmpty(thumb)) {
                    path = basePath + "/" + jobject.optString("name");
                }
            }

            layer.item = new StickerItem(stickerId, 0, "", classifyId, "", "", "", thumb, sticker, false,
                    path, tlayer, price, 0, null, 0);
            layer.state = new LayerState();
            layer.state.enabled = true;
            // flag defaults to 0 when absent, and lock counts as locked only when it equals 1.
            layer.state.flag = jobject.optInt("flag", 0);
            layer.state.type = index;
            layer.state.filePath = path;
            layer.state.id = stickerId;
            layer.state.locked = jobject.optInt("lock") == 1;
            layer.state.flipH = layer.flipH;

            JSONObject adjust = jobject.optJSONObject("adjust");
            if (adjust != null) {
                ImageAdjustments ajs = new ImageAdjustments();
                ajs.fromJson(adjust);
                layer.state.adjust = ajs;
            }
            JSONArray jlist = jobject.optJSONArray("outRect");
            if (jlist != null) {
                layer.state.clipRect = new ClipRect();
                // The four entries are read as left, top, right, bottom, which is the order toJson
                // writes them in; missing entries become 0.
                layer.state.clipRect.rect = new Rect(jlist.optInt(0),jlist.optInt(1), jlist.optInt(2),
                        jlist.optInt(3));
            }

            JSONObject jsBlend = jobject.optJSONObject("blend");
            if (jsBlend != null) {
                StyleConfig blend = new StyleConfig();
                layer.state.blend = blend;
                // The JSON keys brightness, tone and edge land in offsetX, offsetY and blurRadius,
                // and toJson writes the same mapping back.
                blend.offsetX = (float) jsBlend.optDouble("brightness");
                blend.blurRadius = jsBlend.optInt("edge");
                blend.offsetY = (float) jsBlend.optDouble("tone");
            }

            JSONObject jsText = jobject.optJSONObject("text");
            if (jsText != null) {
                String txt = jsText.optString("text");
                int color = jsText.optInt("color");
                boolean hasBg = jsText.optBoolean("has_bg");
                final int font_id = jsText.optInt("font_id");
                // toJson writes this parcel back from getText, getWeight, isSelected and getKind
                // under the text, color, has_bg and font_id keys.
                final ItemParcel parcel = new ItemParcel(txt, color, hasBg, font_id);
                layer.state.text = parcel;
            }

            JSONObject jsOverlay = jobject.optJSONObject("overlay");
            if (jsOverlay != null) {
                EffectParams params = new EffectParams();
                layer.state.overlay = params;
                params.mode = jsOverlay.optInt("type");
                // process is read as an int here, and toJson writes back whatever
                // state.overlay.opacity holds.
                params.opacity = jsOverlay.optInt("process");
                params.kind = jsOverlay.optInt("xmode");
                // Data with no xmode (0) is converted on load. xmode is set to 1 and the type is
                // remapped through EffectParams.toPorterOrdinal, so the next save writes xmode 1 and does
                // not convert again.
                if (params.kind == 0) {
                    params.kind = 1;
                    params.mode = EffectParams.toPorterOrdinal(params.mode);
                }
            }
            JSONArray jsFilters = jobject.optJSONArray("filters");
            if (jsFilters != null) {
                layer.filters = parseFilters(jsFilters);
                // An empty filters array leaves state.filter unset.
                if (layer.filters != null && layer.filters.size() > 0) {
                    layer.state.filter = layer.filters.get(0);
                }
            }
            JSONObject blur = jobject.optJSONObject("blur");
            if (blur != null) {
                ShadowParams bparam = ShadowParams.fromJson(blur);
                layer.state.blur = bparam;
            }
            JSONArray jsMasks = jobject.optJSONArray("masks");
            if (jsMasks != null) {
                List<StickerLayer> children = new ArrayList<>();
                for (i = 0; i < jsMasks.length(); ++i) {
                    try {
                        // Each mask is parsed as a full layer against the same basePath. A child
                        // that is null or throws is dropped, and the others keep their order.
                        StickerLayer child = parse(jsMasks.optJSONObject(i), basePath);
                        if (child != null) {
                            children.add(child);
                        }
                    } catch (Exception e) {
                    }
                }
                layer.masks = children;
            }
        }
        return layer;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    /**
     * index numbers the image files written for this layer, and matrix is applied after the
     * layer's own transform. item and state must be non-null, as both are read without checks.
     */
    public JSONObject toJson(int index, Matrix matrix) {
        final JSONObject jobject = new JSONObject();
        try {
            jobject.put("id", item.getItemId());
            // sticker_type comes from the item's StickerType, while the branch below switches on
            // the raw state.type.
            final int stype = layerToType(this.item.getStickerType());
            if (stype == 7) {
                jobject.put("mask_mode", this.maskMode);
            }
            jobject.put("layer_menu_index", this.layerMenuIndex);
            jobject.put("sticker_type", stype);
            jobject.put("flag", state.flag);
            jobject.put("width", width);
            jobject.put("height", height);
            if (state.clipRect != null && state.clipRect.rect != null) {
                JSONArray jlist = new JSONArray();
                jlist.put(state.clipRect.rect.left);
                jlist.put(state.clipRect.rect.top);
                jlist.put(state.clipRect.rect.right);
                jlist.put(state.clipRect.rect.bottom);
                jobject.put("outRect", jlist);
            }
            // Codes 1, 4 and 5 are saved as files named from index, for example index 3 gives
            // "sticker_3.webp". The name is stored on the layer so the caller can write the image
            // under it.
            switch (state.type) {
                case 0:
                case 2:
                    // These values come from the item's getType, getDownloadUrl and getVersion,
                    // which parse filled from one_classify_id, url and price.
                    jobject.put("one_classify_id", item.getType());
                    jobject.put("url", item.getDownloadUrl());
                    jobject.put("price", item.getVersion());
                    break;
                case 1:
                case 4:
                case 5:
                    name = "sticker_" + index + ".webp";
                    jobject.put("name", name);
                    break;
                case 3:
                    if (state.text != null) {
                        JSONObject js = new JSONObject();
                        js.put("text", state.text.getText());
                        js.put("color", state.text.getWeight());
                        js.put("has_bg", state.text.isSelected());
                        js.put("font_id", state.text.getKind());
                        jobject.put("text", js);
                    }
                    break;
                case 6:
                    if (item != null) {
                        jobject.put("url", item.getDownloadUrl());
                    }
                    break;
                case 7:
                    if (item != null && !TextUtils.isEmpty(item.getDownloadUrl())) {
                        jobject.put("url", item.getDownloadUrl());
                    } else {
                        // Masks without a URL are saved as files too, for example index 201 gives
                        // "mask_201.webp".
                        name = "mask_" + index + ".webp";
                        jobject.put("name", name);
                    }
                    break;
                default:
                    // Other codes keep whatever name the layer already has.
                    jobject.put("name", name);
            }

            // The copy leaves transform unchanged. postConcat applies the caller matrix after it:
            // a translate of (10, 0) followed by a scale of 2 saves a translation of 20.
            Matrix m = new Matrix(transform);
            m.postConcat(matrix);
            jobject.put("matrix", matrixToJson(m));
            jobject.put("lock", state.locked ? 1 : 0);
            jobject.put("flip_h", state.flipH ? 1 : 0);
            JSONArray filters = new JSONArray();
            // The filters key is left out when the list is null or empty, so a later parse leaves
            // filters null.
            if (this.filters != null && this.filters.size() > 0) {
                for (FilterItem f : this.filters) {
                    final JSONObject jf = new JSONObject();
                    jf.put("id", f.id);
                    jf.put("process", f.process);
                    jf.put("type", f.type);
                    filters.put(jf);
                }
                jobject.put("filters", filters);
            }
            if (state.adjust != null) {
                final JSONObject js = new JSONObject();
                js.put("brightness", state.adjust.brightness);
                js.put("contrast", state.adjust.contrast);
                js.put("saturation", state.adjust.saturation);
                // warmth is written under the key temperature.
                js.put("temperature", state.adjust.warmth);
                js.put("sharpen", state.adjust.sharpen);
                js.put("shadows", state.adjust.shadows);
                js.put("hue", state.adjust.hue);
                js.put("highlights", state.adjust.highlights);
                jobject.put("adjust", js);
            }
            if (state.blend != null) {
                final JSONObject js = new JSONObject();
                js.put("brightness", state.blend.offsetX);
                js.put("edge", state.blend.blurRadius);
                js.put("tone", state.blend.offsetY);
                jobject.put("blend", js);
            }
            if (state.overlay != null) {
                final JSONObject js = new JSONObject();
                js.put("xmode", state.overlay.kind);
                js.put("process", state.overlay.opacity);
                js.put("type", state.overlay.mode);
                jobject.put("overlay", js);
            }
            if (state.blur != null) {
                final JSONObject js = state.blur.toJson();
                jobject.put("blur", js);
            }

            if (this.masks != null) {
                // child masks are numbered from index * 100 + 1
                int i = index * 100;
                JSONArray arr = new JSONArray();
                for (StickerLayer m2 : this.masks) {
                    // Pre-increment numbers the children from index * 100 + 1, so under parent 2
                    // the masks get 201, 202 and so on. Every child gets the same caller matrix.
                    arr.put(m2.toJson(++i, matrix));
                }
                jobject.put("masks", arr);
            }

        } catch (JSONException e) {
            // On failure the partly filled object is still returned.
            e.printStackTrace();
        }
        return jobject;
    }
}
