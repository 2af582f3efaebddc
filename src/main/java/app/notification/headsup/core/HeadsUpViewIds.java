package app.notification.headsup.core;

/**
 * Resource id constants for view ids used in layouts. Values are fixed ints, so they must match
 * the ids generated for the app's resources; a stale value makes findViewById or RemoteViews calls
 * target the wrong or no view.
 */
public final class HeadsUpViewIds {
    public static final int action0 = 2131361852;
    public static final int action_bar = 2131361856;
    public static final int action_bar_activity_content = 2131361857;
    public static final int action_bar_container = 2131361858;
    public static final int action_bar_root = 2131361859;
    public static final int action_bar_spinner = 2131361860;
    public static final int action_bar_subtitle = 2131361861;
    public static final int action_bar_title = 2131361862;
    public static final int action_container = 2131361864;
    public static final int action_context_bar = 2131361865;
    public static final int action_divider = 2131361866;
    public static final int action_image = 2131361867;
    public static final int action_menu_divider = 2131361868;
    public static final int action_menu_presenter = 2131361869;
    public static final int action_mode_bar = 2131361870;
    public static final int action_mode_bar_stub = 2131361871;
    public static final int action_mode_close_button = 2131361872;
    public static final int action_text = 2131361873;
    public static final int actions = 2131361875;
    public static final int activity_chooser_view_content = 2131361876;
    public static final int add = 2131361891;
    public static final int alertTitle = 2131361906;
    public static final int async = 2131361946;
    public static final int blocking = 2131361993;
    public static final int buttonPanel = 2131362045;
    public static final int cancel_action = 2131362085;
    public static final int checkbox = 2131362118;
    public static final int chronometer = 2131362132;
    public static final int contentPanel = 2131362208;
    public static final int custom = 2131362244;
    public static final int customPanel = 2131362245;
    public static final int decor_content_parent = 2131362258;
    public static final int default_activity_button = 2131362259;
    public static final int edit_query = 2131362333;
    public static final int end_padder = 2131362350;
    public static final int expand_activities_button = 2131362412;
    public static final int expanded_menu = 2131362413;
    public static final int forever = 2131362525;
    public static final int home = 2131362596;
    public static final int icon = 2131362609;
    public static final int icon_group = 2131362612;
    public static final int image = 2131362623;
    /**
     * Assigned in the static block below rather than inline; being final, each of these three must
     * be assigned exactly once there.
     */
    public static final int img_icon_hide;
    public static final int info = 2131362665;
    public static final int italic = 2131362673;
    public static final int line1 = 2131363518;
    public static final int line3 = 2131363519;
    public static final int listMode = 2131363521;
    public static final int list_item = 2131363522;
    public static final int media_actions = 2131363708;
    public static final int message = 2131363712;
    public static final int multiply = 2131363768;
    public static final int none = 2131363790;
    public static final int normal = 2131363791;
    public static final int notification_background = 2131363799;
    public static final int notification_main_column = 2131363811;
    public static final int notification_main_column_container = 2131363812;
    public static final int parentPanel = 2131363848;
    public static final int progress_circular = 2131363941;
    public static final int progress_horizontal = 2131363942;
    public static final int radio = 2131364023;
    public static final int right_icon = 2131364081;
    public static final int right_side = 2131364083;
    public static final int screen = 2131364224;
    public static final int scrollIndicatorDown = 2131364226;
    public static final int scrollIndicatorUp = 2131364227;
    public static final int scrollView = 2131364228;
    public static final int search_badge = 2131364231;
    public static final int search_bar = 2131364232;
    public static final int search_button = 2131364233;
    public static final int search_close_btn = 2131364234;
    public static final int search_edit_frame = 2131364235;
    public static final int search_go_btn = 2131364236;
    public static final int search_mag_icon = 2131364238;
    public static final int search_plate = 2131364239;
    public static final int search_src_text = 2131364240;
    public static final int search_voice_btn = 2131364241;
    public static final int select_dialog_listview = 2131364264;
    public static final int shortcut = 2131364285;
    public static final int spacer = 2131364326;
    public static final int split_action_bar = 2131364335;
    public static final int src_atop = 2131364341;
    public static final int src_in = 2131364342;
    public static final int src_over = 2131364343;
    public static final int status_bar_latest_event_content = 2131364358;
    public static final int submenuarrow = 2131364369;
    public static final int submit_area = 2131364370;
    public static final int tabMode = 2131364388;
    public static final int text = 2131364416;
    public static final int text2 = 2131364417;
    public static final int textSpacerNoButtons = 2131364419;
    public static final int textSpacerNoTitle = 2131364420;
    public static final int time = 2131364442;
    public static final int title = 2131364447;
    public static final int titleDividerNoCustom = 2131364449;
    public static final int title_template = 2131364459;
    public static final int topPanel = 2131364482;
    /**
     * Used by createHeadsUpView to fill the heads-up layout's content text, so it must be an id
     * present in that layout.
     */
    public static final int tv_content_normal;
    /**
     * Used by createHeadsUpView to fill the heads-up layout's title text.
     */
    public static final int tv_title_normal;
    public static final int uniform = 2131364902;
    public static final int up = 2131364904;
    public static final int wrap_content = 2131365028;

    static {
        img_icon_hide = 2131362645;
        tv_content_normal = 2131364640;
        tv_title_normal = 2131364864;
    }
}
