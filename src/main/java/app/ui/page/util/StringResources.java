package app.ui.page.util;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringResources {
    public static final int app_name = com.lanvorio.mmcameracts.R.string.app_name;
}
