/*
 * Holds a flat table of named int view ids as static final fields, with no methods or instance
 * state, so code reads them as ViewIdsExtra.name. Most fields are initialized where they are
 * declared and are compile-time constants. pb_loading, toast and tv_message are blank finals that
 * the static block sets once, when the class initializes. Values rise strictly in declaration
 * order and none repeats. Every name also declared in ViewIds carries the same value there, so an
 * id taken from either class compares equal to the other's.
 */
package app.lazyload.fragment;

/**
 * @describe View id
 */
public final class ViewIdsExtra {
    /**
     * A final int initialized with a literal is a constant expression, so javac copies the number
     * into every class that reads it. After a value here changes, those readers must be recompiled
     * or they keep the old number.
     */
    public static final int accessibility_action_clickable_span = 2131361818;
    /**
     * The custom action block holds 32 names, _0 through _31, on 32 consecutive values from
     * 2131361819 to 2131361850.
     */
    public static final int accessibility_custom_action_0 = 2131361819;
    public static final int accessibility_custom_action_1 = 2131361820;
    /**
     * Names follow string order rather than numeric order, so _10 (2131361821) comes right after
     * _1 (2131361820). Adding n to accessibility_custom_action_0 therefore does not give
     * accessibility_custom_action_n.
     */
    public static final int accessibility_custom_action_10 = 2131361821;
    public static final int accessibility_custom_action_11 = 2131361822;
    public static final int accessibility_custom_action_12 = 2131361823;
    public static final int accessibility_custom_action_13 = 2131361824;
    public static final int accessibility_custom_action_14 = 2131361825;
    public static final int accessibility_custom_action_15 = 2131361826;
    public static final int accessibility_custom_action_16 = 2131361827;
    public static final int accessibility_custom_action_17 = 2131361828;
    public static final int accessibility_custom_action_18 = 2131361829;
    public static final int accessibility_custom_action_19 = 2131361830;
    /**
     * _2 sits after _19 and takes the next value: _19 is 2131361830 and _2 is 2131361831. In the
     * same way _3 (2131361842) follows _29 and precedes _30.
     */
    public static final int accessibility_custom_action_2 = 2131361831;
    public static final int accessibility_custom_action_20 = 2131361832;
    public static final int accessibility_custom_action_21 = 2131361833;
    public static final int accessibility_custom_action_22 = 2131361834;
    public static final int accessibility_custom_action_23 = 2131361835;
    public static final int accessibility_custom_action_24 = 2131361836;
    public static final int accessibility_custom_action_25 = 2131361837;
    public static final int accessibility_custom_action_26 = 2131361838;
    public static final int accessibility_custom_action_27 = 2131361839;
    public static final int accessibility_custom_action_28 = 2131361840;
    public static final int accessibility_custom_action_29 = 2131361841;
    public static final int accessibility_custom_action_3 = 2131361842;
    public static final int accessibility_custom_action_30 = 2131361843;
    public static final int accessibility_custom_action_31 = 2131361844;
    public static final int accessibility_custom_action_4 = 2131361845;
    public static final int accessibility_custom_action_5 = 2131361846;
    public static final int accessibility_custom_action_6 = 2131361847;
    public static final int accessibility_custom_action_7 = 2131361848;
    public static final int accessibility_custom_action_8 = 2131361849;
    public static final int accessibility_custom_action_9 = 2131361850;
    /**
     * The sequence jumps here from 2131361850 to 2131361856, and more gaps follow, so ids are
     * ordered but not contiguous. Look each one up by name instead of computing it from a
     * neighbour.
     */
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
    public static final int checkbox = 2131362118;
    public static final int checked = 2131362119;
    public static final int chronometer = 2131362132;
    public static final int content = 2131362207;
    public static final int contentPanel = 2131362208;
    public static final int custom = 2131362244;
    public static final int customPanel = 2131362245;
    public static final int decor_content_parent = 2131362258;
    public static final int default_activity_button = 2131362259;
    public static final int dialog_button = 2131362272;
    public static final int edit_query = 2131362333;
    public static final int expand_activities_button = 2131362412;
    public static final int expanded_menu = 2131362413;
    public static final int forever = 2131362525;
    /**
     * This name, the three immersion_* ids and the three view_tree_* ids appear only in this
     * class; ViewIds has no field under those names.
     */
    public static final int fragment_container_view_tag = 2131362527;
    public static final int group_divider = 2131362558;
    public static final int home = 2131362596;
    public static final int icon = 2131362609;
    public static final int icon_group = 2131362612;
    public static final int image = 2131362623;
    public static final int immersion_fits_layout_overlap = 2131362656;
    public static final int immersion_navigation_bar_view = 2131362657;
    public static final int immersion_status_bar_view = 2131362658;
    public static final int info = 2131362665;
    public static final int italic = 2131362673;
    public static final int item_touch_helper_previous_elevation = 2131362679;
    /**
     * line1 (2131363518) and line3 (2131363519) hold adjacent values, and no line2 field is
     * declared.
     */
    public static final int line1 = 2131363518;
    public static final int line3 = 2131363519;
    public static final int listMode = 2131363521;
    public static final int list_item = 2131363522;
    public static final int message = 2131363712;
    public static final int multiply = 2131363768;
    public static final int none = 2131363790;
    public static final int normal = 2131363791;
    public static final int notification_background = 2131363799;
    public static final int notification_main_column = 2131363811;
    public static final int notification_main_column_container = 2131363812;
    public static final int off = 2131363821;
    public static final int on = 2131363822;
    public static final int parentPanel = 2131363848;
    /**
     * Declared blank and assigned in the static block, so unlike its neighbours it is not a
     * constant expression. Readers fetch it at run time, the first read initializes this class,
     * and it cannot serve as a switch case label.
     */
    public static final int pb_loading;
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
    public static final int special_effects_controller_view_tag = 2131364327;
    public static final int split_action_bar = 2131364335;
    public static final int src_atop = 2131364341;
    public static final int src_in = 2131364342;
    public static final int src_over = 2131364343;
    public static final int submenuarrow = 2131364369;
    public static final int submit_area = 2131364370;
    public static final int tabMode = 2131364388;
    public static final int tag_accessibility_actions = 2131364392;
    public static final int tag_accessibility_clickable_spans = 2131364393;
    public static final int tag_accessibility_heading = 2131364394;
    public static final int tag_accessibility_pane_title = 2131364395;
    /**
     * This id and the two after it, plus tag_state_description and
     * tag_window_insets_animation_callback, have no field in ViewIds, whose tag_* values jump from
     * 2131364395 to 2131364400.
     */
    public static final int tag_on_apply_window_listener = 2131364397;
    public static final int tag_on_receive_content_listener = 2131364398;
    public static final int tag_on_receive_content_mime_types = 2131364399;
    public static final int tag_screen_reader_focusable = 2131364400;
    public static final int tag_state_description = 2131364401;
    public static final int tag_transition_group = 2131364404;
    public static final int tag_unhandled_key_event_manager = 2131364405;
    public static final int tag_unhandled_key_listeners = 2131364406;
    public static final int tag_window_insets_animation_callback = 2131364407;
    public static final int text = 2131364416;
    public static final int text2 = 2131364417;
    public static final int textSpacerNoButtons = 2131364419;
    public static final int textSpacerNoTitle = 2131364420;
    public static final int time = 2131364442;
    public static final int title = 2131364447;
    public static final int titleDividerNoCustom = 2131364449;
    public static final int title_template = 2131364459;
    /**
     * Another blank final set in the static block. Its value, 2131364465, still falls between
     * title_template (2131364459) and topPanel (2131364482), which keeps the order ascending.
     */
    public static final int toast;
    public static final int topPanel = 2131364482;
    /**
     * Set in the static block to 2131364739, between topPanel and unchecked. Like pb_loading and
     * toast, it is read at run time rather than inlined.
     */
    public static final int tv_message;
    public static final int unchecked = 2131364900;
    public static final int uniform = 2131364902;
    public static final int up = 2131364904;
    /**
     * The three view_tree_* ids take consecutive values, 2131364994 to 2131364996.
     */
    public static final int view_tree_lifecycle_owner = 2131364994;
    public static final int view_tree_saved_state_registry_owner = 2131364995;
    public static final int view_tree_view_model_store_owner = 2131364996;
    public static final int visible_removing_fragment_view_tag = 2131365003;
    /**
     * wrap_content holds the largest value, 2131365028, which is still below Integer.MAX_VALUE
     * (2147483647), so every id here is a positive int.
     */
    public static final int wrap_content = 2131365028;

    static {
        // Runs once when the class is initialized. Each blank final above must be assigned exactly
        // once here, so dropping or duplicating one of these lines is a compile error.
        pb_loading = 2131363859;
        toast = 2131364465;
        tv_message = 2131364739;
    }
}
