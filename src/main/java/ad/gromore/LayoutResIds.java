/*
 * Copies four layout ids from the app's R.layout into constants of this package under the same
 * names. Each field only copies a value, and removing one of these layouts breaks compilation
 * here.
 */
package ad.gromore;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutResIds {
    public static final int mediation_gromore_native_ad_default_express = com.lanvorio.mmcameracts.R.layout.mediation_gromore_native_ad_default_express;
    public static final int mediation_gromore_native_ad_default_large_video = com.lanvorio.mmcameracts.R.layout.mediation_gromore_native_ad_default_large_video;
    public static final int mediation_gromore_native_ad_default_small_pic = com.lanvorio.mmcameracts.R.layout.mediation_gromore_native_ad_default_small_pic;
    public static final int mediation_gromore_native_ad_default_vertical_pic = com.lanvorio.mmcameracts.R.layout.mediation_gromore_native_ad_default_vertical_pic;
}
