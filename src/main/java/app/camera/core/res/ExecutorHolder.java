/*
 * Holds the CommonTitleBar styleable array and its attribute indexes, taken from the app's R so
 * title bar code can read its XML attributes under these names.
 */
package app.camera.core.res;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class ExecutorHolder {
    /**
     * Each index constant below is a position in this array, following the R styleable convention.
     */
    public static final int[] CommonTitleBar = com.lanvorio.mmcameracts.R.styleable.CommonTitleBar;
    public static final int CommonTitleBar_backVisible = com.lanvorio.mmcameracts.R.styleable.CommonTitleBar_backVisible;
    public static final int CommonTitleBar_backgroundColor = com.lanvorio.mmcameracts.R.styleable.CommonTitleBar_backgroundColor;
    public static final int CommonTitleBar_isTitleCenter = com.lanvorio.mmcameracts.R.styleable.CommonTitleBar_isTitleCenter;
    public static final int CommonTitleBar_menuIcon = com.lanvorio.mmcameracts.R.styleable.CommonTitleBar_menuIcon;
    public static final int CommonTitleBar_title = com.lanvorio.mmcameracts.R.styleable.CommonTitleBar_title;
}
