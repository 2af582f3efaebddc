package app.feature.common.ui.cutout.config;

import android.content.Intent;

import app.sticker.export.TemplateSpec;

/** The screen that hosts the cutout editor page. */
public interface CutoutEditorHost {
    int getPageCount();

    /** A close request; the mode decides whether the exit prompt may be offered first. */
    void setMode(int mode);

    /** Opens the result page for the saved picture. */
    Intent getResultIntent(String filePath, String width, String height, boolean fromTemplate, TemplateSpec item);
}
