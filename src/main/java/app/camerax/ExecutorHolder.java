/*
 * Gathers view ids from the app's R under the same short names, so code can refer to them through
 * this class.
 */
package app.camerax;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ExecutorHolder {
    /**
     * The button and seek bar ids come as three pairs, one pair each for brightness, contrast and
     * saturation.
     */
    public static final int button_brightness = com.lanvorio.mmcameracts.R.id.button_brightness;
    public static final int button_contrast = com.lanvorio.mmcameracts.R.id.button_contrast;
    public static final int button_saturation = com.lanvorio.mmcameracts.R.id.button_saturation;
    /**
     * An id only names a view. Which view carries it depends on the layout a screen inflates, and
     * findViewById returns null when that layout has no view with the id.
     */
    public static final int container = com.lanvorio.mmcameracts.R.id.container;
    public static final int content_container = com.lanvorio.mmcameracts.R.id.content_container;
    public static final int cropImageView = com.lanvorio.mmcameracts.R.id.cropImageView;
    public static final int facing_spinner = com.lanvorio.mmcameracts.R.id.facing_spinner;
    public static final int flash_spinner = com.lanvorio.mmcameracts.R.id.flash_spinner;
    public static final int gallery_button = com.lanvorio.mmcameracts.R.id.gallery_button;
    public static final int grid_color_picker = com.lanvorio.mmcameracts.R.id.grid_color_picker;
    public static final int grid_spinner = com.lanvorio.mmcameracts.R.id.grid_spinner;
    public static final int image = com.lanvorio.mmcameracts.R.id.image;
    /**
     * The image and video capture buttons have separate ids, so each is looked up on its own.
     */
    public static final int image_capture_button = com.lanvorio.mmcameracts.R.id.image_capture_button;
    public static final int indicator = com.lanvorio.mmcameracts.R.id.indicator;
    public static final int layout_tab = com.lanvorio.mmcameracts.R.id.layout_tab;
    public static final int line1 = com.lanvorio.mmcameracts.R.id.line1;
    public static final int mode_spinner = com.lanvorio.mmcameracts.R.id.mode_spinner;
    public static final int playerView = com.lanvorio.mmcameracts.R.id.playerView;
    public static final int preview = com.lanvorio.mmcameracts.R.id.preview;
    public static final int recycler = com.lanvorio.mmcameracts.R.id.recycler;
    public static final int seekbar_brightness = com.lanvorio.mmcameracts.R.id.seekbar_brightness;
    public static final int seekbar_contrast = com.lanvorio.mmcameracts.R.id.seekbar_contrast;
    public static final int seekbar_saturation = com.lanvorio.mmcameracts.R.id.seekbar_saturation;
    public static final int slider = com.lanvorio.mmcameracts.R.id.slider;
    public static final int video_capture_button = com.lanvorio.mmcameracts.R.id.video_capture_button;
}
