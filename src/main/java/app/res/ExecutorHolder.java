/*
 * Re-exports the styleable arrays and attribute indices for two custom views from the app's R.
 * Each int[] lists attribute ids for obtainStyledAttributes, and each int constant is a position
 * in that array and in the TypedArray it returns.
 */
package app.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ExecutorHolder {
    /**
     * The EnhancedTextView_* indices below are positions in this array, so they are valid only
     * with a TypedArray obtained from it. Reading them against the ToolbarWidget array would fetch
     * the wrong attribute.
     */
    public static final int[] EnhancedTextView = com.lanvorio.mmcameracts.R.styleable.EnhancedTextView;
    public static final int EnhancedTextView_drawableBottomHeight = com.lanvorio.mmcameracts.R.styleable.EnhancedTextView_drawableBottomHeight;
    public static final int EnhancedTextView_drawableBottomWidth = com.lanvorio.mmcameracts.R.styleable.EnhancedTextView_drawableBottomWidth;
    public static final int EnhancedTextView_drawableLeftHeight = com.lanvorio.mmcameracts.R.styleable.EnhancedTextView_drawableLeftHeight;
    public static final int EnhancedTextView_drawableLeftWidth = com.lanvorio.mmcameracts.R.styleable.EnhancedTextView_drawableLeftWidth;
    public static final int EnhancedTextView_drawableRightHeight = com.lanvorio.mmcameracts.R.styleable.EnhancedTextView_drawableRightHeight;
    public static final int EnhancedTextView_drawableRightWidth = com.lanvorio.mmcameracts.R.styleable.EnhancedTextView_drawableRightWidth;
    public static final int EnhancedTextView_drawableTint = com.lanvorio.mmcameracts.R.styleable.EnhancedTextView_drawableTint;
    public static final int EnhancedTextView_drawableTopHeight = com.lanvorio.mmcameracts.R.styleable.EnhancedTextView_drawableTopHeight;
    public static final int EnhancedTextView_drawableTopWidth = com.lanvorio.mmcameracts.R.styleable.EnhancedTextView_drawableTopWidth;
    /**
     * As with EnhancedTextView, the ToolbarWidget_* indices below only work with the TypedArray
     * obtained from this array.
     */
    public static final int[] ToolbarWidget = com.lanvorio.mmcameracts.R.styleable.ToolbarWidget;
    public static final int ToolbarWidget_menu_items = com.lanvorio.mmcameracts.R.styleable.ToolbarWidget_menu_items;
    public static final int ToolbarWidget_nav_icon = com.lanvorio.mmcameracts.R.styleable.ToolbarWidget_nav_icon;
    public static final int ToolbarWidget_title_text = com.lanvorio.mmcameracts.R.styleable.ToolbarWidget_title_text;
    public static final int ToolbarWidget_title_text_align = com.lanvorio.mmcameracts.R.styleable.ToolbarWidget_title_text_align;
    public static final int ToolbarWidget_title_text_color = com.lanvorio.mmcameracts.R.styleable.ToolbarWidget_title_text_color;
    public static final int ToolbarWidget_title_text_style = com.lanvorio.mmcameracts.R.styleable.ToolbarWidget_title_text_style;
}
