/*
 * Gathers seven layout ids from the app's R under the same names, so code can inflate those
 * layouts through this class.
 */
package app.camerax;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class MaskLayer {
    /**
     * Each value is what LayoutInflater.inflate or setContentView takes to build that layout's
     * views.
     */
    public static final int nc_camerax_activity_camera = com.lanvorio.mmcameracts.R.layout.nc_camerax_activity_camera;
    public static final int nc_camerax_activity_video_editor = com.lanvorio.mmcameracts.R.layout.nc_camerax_activity_video_editor;
    public static final int nc_camerax_activity_video_preview = com.lanvorio.mmcameracts.R.layout.nc_camerax_activity_video_preview;
    public static final int nc_camerax_fragment_effect = com.lanvorio.mmcameracts.R.layout.nc_camerax_fragment_effect;
    public static final int nc_camerax_fragment_enhance = com.lanvorio.mmcameracts.R.layout.nc_camerax_fragment_enhance;
    public static final int nc_camerax_fragment_sticker = com.lanvorio.mmcameracts.R.layout.nc_camerax_fragment_sticker;
    public static final int nc_camerax_item_sticker_list = com.lanvorio.mmcameracts.R.layout.nc_camerax_item_sticker_list;
}
