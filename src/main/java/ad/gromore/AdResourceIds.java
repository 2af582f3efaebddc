/*
 * Copies view ids from the app's generated R.id class into constants of this package, so code here
 * can use the same names without importing the app's R. Each field copies exactly one value, with
 * no logic, shared state or order of use. If an id is renamed or removed from the layout
 * resources, compilation fails here rather than at the place that reads the constant.
 */
package ad.gromore;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdResourceIds {
    /**
     * Each constant holds the very same int as its R.id field, so a view found with it in an
     * inflated layout is the view that the layout XML declares under that id name.
     */
    public static final int ad_contentPanel = com.lanvorio.mmcameracts.R.id.ad_contentPanel;
    public static final int ad_title_creative_btn_layout = com.lanvorio.mmcameracts.R.id.ad_title_creative_btn_layout;
    public static final int app_info = com.lanvorio.mmcameracts.R.id.app_info;
    public static final int app_name = com.lanvorio.mmcameracts.R.id.app_name;
    public static final int author_name = com.lanvorio.mmcameracts.R.id.author_name;
    public static final int btn_listitem_creative = com.lanvorio.mmcameracts.R.id.btn_listitem_creative;
    public static final int icon_source_layout = com.lanvorio.mmcameracts.R.id.icon_source_layout;
    public static final int iv_listitem_dislike = com.lanvorio.mmcameracts.R.id.iv_listitem_dislike;
    public static final int iv_listitem_express = com.lanvorio.mmcameracts.R.id.iv_listitem_express;
    public static final int iv_listitem_icon = com.lanvorio.mmcameracts.R.id.iv_listitem_icon;
    public static final int iv_listitem_image = com.lanvorio.mmcameracts.R.id.iv_listitem_image;
    public static final int iv_listitem_video = com.lanvorio.mmcameracts.R.id.iv_listitem_video;
    public static final int package_size = com.lanvorio.mmcameracts.R.id.package_size;
    public static final int permissions_content = com.lanvorio.mmcameracts.R.id.permissions_content;
    public static final int permissions_url = com.lanvorio.mmcameracts.R.id.permissions_url;
    public static final int privacy_agreement = com.lanvorio.mmcameracts.R.id.privacy_agreement;
    public static final int tt_ad_logo = com.lanvorio.mmcameracts.R.id.tt_ad_logo;
    public static final int tv_listitem_ad_desc = com.lanvorio.mmcameracts.R.id.tv_listitem_ad_desc;
    public static final int tv_listitem_ad_source = com.lanvorio.mmcameracts.R.id.tv_listitem_ad_source;
    public static final int tv_listitem_ad_title = com.lanvorio.mmcameracts.R.id.tv_listitem_ad_title;
    public static final int tv_source_desc_layout = com.lanvorio.mmcameracts.R.id.tv_source_desc_layout;
    public static final int version_name = com.lanvorio.mmcameracts.R.id.version_name;
}
