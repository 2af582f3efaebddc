package app.camera.core.preview.edit.listener;

import app.camera.core.preview.crop.CropRatio;

/** The host of the crop-ratio page: the ratio picked, confirm and close. */
public interface CropRatioListener {
    void confirm();

    void close();

    void setCropType(CropRatio cropType);
}
