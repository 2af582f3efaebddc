/*
 * Holds one crop request: a channel id, the target width and height, input and output URIs, a crop
 * callback, a crop flag, a mode, a ratio and an optional explicit type. It is a mutable holder
 * whose public fields are read through plain getters.
 */
package app.crop;

import android.net.Uri;

import app.camera.core.preview.crop.CropRatio;
import app.processing.core.CropCallback;

public class ToastUtil {
    public Uri inputUri = null;
    public Uri outputUri = null;
    /**
     * The type stays -1 unless the ten-argument constructor sets it, which lets getType fall back
     * to the flag.
     */
    public int type = -1;
    public boolean flag;
    public CropCallback cropper;
    public int mode = -1;
    public int id;
    public int width;
    public int height;
    public CropRatio ratio;

    public ToastUtil(int id_channle, int width, int height, Uri input, Uri output , CropCallback cropper, boolean cropFlag, int mode, CropRatio ratio) {
        this.id = id_channle;
        this.width = width;
        this.height = height;
        this.inputUri = input;
        this.outputUri = output;
        this.cropper = cropper;
        this.flag = cropFlag;
        this.mode = mode;
        this.ratio = ratio;
    }

    public ToastUtil(int type, int id_channle, int width, int height, Uri input, Uri output , CropCallback cropper, boolean cropFlag, int mode, CropRatio ratio) {
        this(id_channle, width, height, input, output, cropper, cropFlag, mode, ratio);
        this.type = type;
    }

    /**
     * A positive explicit type wins. Otherwise the flag picks 2 when true and 1 when false, so a
     * type of -1 with the flag set gives 2.
     */
    public int getType() {
        return type > 0 ? type : (isFlag() ? 2 : 1);
    }

    public int getMode() {
        return mode;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public CropCallback getCropper() {
        return cropper;
    }

    public Uri getInputUri() {
        return inputUri;
    }

    public int getId() {
        return id;
    }

    public CropRatio getRatio() {
        return ratio;
    }

    public boolean isFlag() {
        return flag;
    }
    public Uri getOutputUri() {
        return outputUri;
    }
}
