/*
 * Mirrors view ids of the app's R as static constants for this package's screens. The private
 * constructor means the class only carries these fields. Each name matches its R field one to one,
 * so a search for an id finds both places.
 */
package app.privacy.agreement;

import com.lanvorio.mmcameracts.R;

/** Resource ids of this package's screens. */
public final class ResId {

    private ResId() {
    }

    /**
     * Each constant holds exactly the value of the R field of the same name, so a renamed or
     * removed view id makes this class fail to compile rather than point at a wrong view.
     */
    public static final int banner_view = R.id.banner_view;
    public static final int btn_agree = R.id.btn_agree;
    public static final int btn_disagree = R.id.btn_disagree;
    public static final int content = R.id.content;
    public static final int has_work_layout = R.id.has_work_layout;
    public static final int iv_banner_item = R.id.iv_banner_item;
    public static final int iv_blur = R.id.iv_blur;
    public static final int iv_blush = R.id.iv_blush;
    public static final int iv_home = R.id.iv_home;
    public static final int iv_mine = R.id.iv_mine;
    public static final int iv_mosaic = R.id.iv_mosaic;
    public static final int iv_sticker = R.id.iv_sticker;
    public static final int iv_work = R.id.iv_work;
    public static final int ll_main = R.id.ll_main;
    public static final int ll_mine = R.id.ll_mine;
    public static final int ll_rv = R.id.ll_rv;
    public static final int ll_work = R.id.ll_work;
    public static final int main_bottom_tab = R.id.main_bottom_tab;
    public static final int main_view_pager2 = R.id.main_view_pager2;
    public static final int no_work_layout = R.id.no_work_layout;
    /**
     * The preference_* ids share a prefix but each maps to its own R field, so a new preference
     * entry needs its own constant here.
     */
    public static final int preference_about = R.id.preference_about;
    public static final int preference_feedback = R.id.preference_feedback;
    public static final int preference_privacy = R.id.preference_privacy;
    public static final int preference_terms_of_service = R.id.preference_terms_of_service;
    public static final int preference_third_party_information = R.id.preference_third_party_information;
    public static final int titleView = R.id.titleView;
    public static final int titleView2 = R.id.titleView2;
    public static final int tv_head = R.id.tv_head;
    public static final int tv_main = R.id.tv_main;
    public static final int tv_mine = R.id.tv_mine;
    public static final int tv_work = R.id.tv_work;
    public static final int work = R.id.work;
}
