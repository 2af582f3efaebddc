/*
 * Code in this package reads these constants in place of the app's R class. Each one copies the R
 * drawable field of the same name, so both names always give the same id.
 */
package app.sticker;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringDecoder {
    /**
     * The set covers stickers 1, 2 and 4 through 20, then 33. A sticker drawable with any other
     * number has no constant here, and adding one means another line that copies its R field.
     */
    public static final int nc_camerax_sticker_1 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_1;
    public static final int nc_camerax_sticker_2 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_2;
    public static final int nc_camerax_sticker_4 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_4;
    public static final int nc_camerax_sticker_5 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_5;
    public static final int nc_camerax_sticker_6 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_6;
    public static final int nc_camerax_sticker_7 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_7;
    public static final int nc_camerax_sticker_8 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_8;
    public static final int nc_camerax_sticker_9 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_9;
    public static final int nc_camerax_sticker_10 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_10;
    public static final int nc_camerax_sticker_11 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_11;
    public static final int nc_camerax_sticker_12 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_12;
    public static final int nc_camerax_sticker_13 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_13;
    public static final int nc_camerax_sticker_14 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_14;
    public static final int nc_camerax_sticker_15 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_15;
    public static final int nc_camerax_sticker_16 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_16;
    public static final int nc_camerax_sticker_17 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_17;
    public static final int nc_camerax_sticker_18 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_18;
    public static final int nc_camerax_sticker_19 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_19;
    public static final int nc_camerax_sticker_20 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_20;
    /**
     * Resource ids are assigned when the app is built and can differ from one build to the next.
     * These values suit lookups such as setImageResource or decodeResource, but not storage that
     * outlives an install.
     */
    public static final int nc_camerax_sticker_33 = com.lanvorio.mmcameracts.R.drawable.nc_camerax_sticker_33;
}
