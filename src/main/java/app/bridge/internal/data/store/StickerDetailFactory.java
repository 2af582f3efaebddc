package app.bridge.internal.data.store;

import app.studio.core.ui.cutout.template.CutoutTemplate;

/** Hands the cutout template that a template screen left for the editor over once. */
public final class StickerDetailFactory {
    public static CutoutTemplate pending;

    public static CutoutTemplate create() {
        CutoutTemplate template = pending;
        pending = null;
        return template;
    }
}
