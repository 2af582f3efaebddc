package app.sticker.core.feature.cutout.config;

import java.util.List;

import app.sticker.export.TemplateItem;
import app.ui.page.editor.camera.RId;

/** Whether the template page shows its tabs: the second tab lists the templates saved here. */
public class TabModeConfig {
    public static boolean isTabMode() {
        List<TemplateItem> saved = RId.Companion.listTemplates();
        return saved != null && !saved.isEmpty();
    }
}
