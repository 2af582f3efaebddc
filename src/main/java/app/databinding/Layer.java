/*
 * Each constant copies a view id from the app's R class under the same name, so code can refer to
 * these ids through this class.
 */
package app.databinding;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Layer {
    /**
     * Each value follows R, so renaming an id in the resources means changing its line here too.
     */
    public static final int app_icon = com.lanvorio.mmcameracts.R.id.app_icon;
    public static final int app_name = com.lanvorio.mmcameracts.R.id.app_name;
    public static final int app_version = com.lanvorio.mmcameracts.R.id.app_version;
    public static final int copyright = com.lanvorio.mmcameracts.R.id.copyright;
    public static final int emptyView = com.lanvorio.mmcameracts.R.id.emptyView;
    public static final int toolbar = com.lanvorio.mmcameracts.R.id.toolbar;
    public static final int user_agreement_and_privacy_policy = com.lanvorio.mmcameracts.R.id.user_agreement_and_privacy_policy;
    public static final int web_view = com.lanvorio.mmcameracts.R.id.web_view;
}
