/*
 * Keeps string resource ids of the app's R class under the names the native ad code reads, each a
 * copy of the R.string value with that name. The fields hold ids, not text: callers turn one into
 * words with Context.getString(id), or with getString(id, args) when the string takes format
 * arguments.
 */
package app.ads.mediation.nativead;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BaseTemplateAdapter {
    public static final int mediation_gromore_ad_source = com.lanvorio.mmcameracts.R.string.mediation_gromore_ad_source;
    public static final int mediation_gromore_app_name_is = com.lanvorio.mmcameracts.R.string.mediation_gromore_app_name_is;
    /**
     * Several names end in _is, such as app_name_is and author_is; each field name must match its
     * R.string name exactly as spelled.
     */
    public static final int mediation_gromore_author_is = com.lanvorio.mmcameracts.R.string.mediation_gromore_author_is;
    public static final int mediation_gromore_call_now = com.lanvorio.mmcameracts.R.string.mediation_gromore_call_now;
    public static final int mediation_gromore_check_the_details = com.lanvorio.mmcameracts.R.string.mediation_gromore_check_the_details;
    public static final int mediation_gromore_download_now = com.lanvorio.mmcameracts.R.string.mediation_gromore_download_now;
    public static final int mediation_gromore_package_size_is = com.lanvorio.mmcameracts.R.string.mediation_gromore_package_size_is;
    public static final int mediation_gromore_permission_url_is = com.lanvorio.mmcameracts.R.string.mediation_gromore_permission_url_is;
    public static final int mediation_gromore_permissions_content_is = com.lanvorio.mmcameracts.R.string.mediation_gromore_permissions_content_is;
    public static final int mediation_gromore_privacy_agreement_url_is = com.lanvorio.mmcameracts.R.string.mediation_gromore_privacy_agreement_url_is;
    public static final int mediation_gromore_version_name_is = com.lanvorio.mmcameracts.R.string.mediation_gromore_version_name_is;
}
