package app.core.ui.module.res;

/**
 * Holds fixed integer resource ids; cut_filter_array is assigned in the static block rather than
 * inline.
 */
public final class ArrayIds {

    public static final int cut_filter_array;
    public static final int fontName = 2130903044;

    public static final int font_txt_color = 2130903045;

    public static final int weather_condition = 2130903058;

    static {
        cut_filter_array = 2130903041;
    }
}
