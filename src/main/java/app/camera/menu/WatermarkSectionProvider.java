package app.camera.menu;

import app.ui.holder.WatermarkHolder;
import app.section.SectionProvider;

/**
 * Holds an optional watermark view, set from outside, alongside its section.
 */
public abstract class WatermarkSectionProvider implements SectionProvider {

    public WatermarkHolder watermark;
}
