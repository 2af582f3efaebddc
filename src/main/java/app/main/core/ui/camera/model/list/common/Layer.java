package app.main.core.ui.camera.model.list.common;

/** Which canvas layer an item of a material list goes to. */
public enum Layer {
    NORMAL, CUTOUT_FOREGROUND, STATUS, TEXT, LOCAL, EFFECTS, MASK
}
