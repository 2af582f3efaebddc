package app.ad.sdk;

/**
 * Holds drawable resource ids as int constants. Values run in ascending order with gaps, and each
 * must stay equal to the id the resource table assigns to the same name, or lookups will load the
 * wrong drawable or fail.
 */
public final class DrawableIds {
	/**
	 * Every field with an initializer here is a compile-time constant. Its value is inlined into
	 * the code that reads it, so changing a value only takes effect once those callers are
	 * rebuilt.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230734;

	public static final int abc_action_bar_item_background_material = 2131230735;

	public static final int abc_btn_borderless_material = 2131230736;

	public static final int abc_btn_check_material = 2131230737;

	public static final int abc_btn_check_material_anim = 2131230738;

	public static final int abc_btn_check_to_on_mtrl_000 = 2131230739;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131230740;

	public static final int abc_btn_colored_material = 2131230741;

	public static final int abc_btn_default_mtrl_shape = 2131230742;

	public static final int abc_btn_radio_material = 2131230743;

	public static final int abc_btn_radio_material_anim = 2131230744;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230745;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230746;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230747;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230748;

	public static final int abc_cab_background_internal_bg = 2131230749;

	public static final int abc_cab_background_top_material = 2131230750;

	public static final int abc_cab_background_top_mtrl_alpha = 2131230751;

	public static final int abc_control_background_material = 2131230752;

	public static final int abc_dialog_material_background = 2131230753;

	public static final int abc_edit_text_material = 2131230754;

	public static final int abc_ic_ab_back_material = 2131230755;

	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230756;

	public static final int abc_ic_clear_material = 2131230757;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230758;

	public static final int abc_ic_go_search_api_material = 2131230759;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230760;

	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230761;

	public static final int abc_ic_menu_overflow_material = 2131230762;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230763;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230764;

	public static final int abc_ic_menu_share_mtrl_alpha = 2131230765;

	public static final int abc_ic_search_api_material = 2131230766;

	public static final int abc_ic_voice_search_api_material = 2131230767;

	public static final int abc_item_background_holo_dark = 2131230768;

	public static final int abc_item_background_holo_light = 2131230769;

	public static final int abc_list_divider_material = 2131230770;

	public static final int abc_list_divider_mtrl_alpha = 2131230771;

	public static final int abc_list_focused_holo = 2131230772;

	public static final int abc_list_longpressed_holo = 2131230773;

	public static final int abc_list_pressed_holo_dark = 2131230774;

	public static final int abc_list_pressed_holo_light = 2131230775;

	public static final int abc_list_selector_background_transition_holo_dark = 2131230776;

	public static final int abc_list_selector_background_transition_holo_light = 2131230777;

	public static final int abc_list_selector_disabled_holo_dark = 2131230778;

	public static final int abc_list_selector_disabled_holo_light = 2131230779;

	public static final int abc_list_selector_holo_dark = 2131230780;

	public static final int abc_list_selector_holo_light = 2131230781;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;

	public static final int abc_popup_background_mtrl_mult = 2131230783;

	public static final int abc_ratingbar_indicator_material = 2131230784;

	public static final int abc_ratingbar_material = 2131230785;

	public static final int abc_ratingbar_small_material = 2131230786;

	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;

	public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;

	public static final int abc_scrubber_track_mtrl_alpha = 2131230791;

	public static final int abc_seekbar_thumb_material = 2131230792;

	public static final int abc_seekbar_tick_mark_material = 2131230793;

	public static final int abc_seekbar_track_material = 2131230794;

	public static final int abc_spinner_mtrl_am_alpha = 2131230795;

	public static final int abc_spinner_textfield_background_material = 2131230796;

	public static final int abc_star_black_48dp = 2131230797;

	public static final int abc_star_half_black_48dp = 2131230798;

	public static final int abc_switch_thumb_material = 2131230799;

	public static final int abc_switch_track_mtrl_alpha = 2131230800;

	public static final int abc_tab_indicator_material = 2131230801;

	public static final int abc_tab_indicator_mtrl_alpha = 2131230802;

	public static final int abc_text_cursor_material = 2131230803;

	public static final int abc_text_select_handle_left_mtrl = 2131230804;

	public static final int abc_text_select_handle_middle_mtrl = 2131230805;

	public static final int abc_text_select_handle_right_mtrl = 2131230806;

	public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

	public static final int abc_textfield_default_mtrl_alpha = 2131230808;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

	public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

	public static final int abc_textfield_search_material = 2131230811;

	public static final int abc_vector_test = 2131230812;

	/**
	 * The numbering jumps from 2131230812 to 2131230817 here. Ids are not consecutive across the
	 * class, so no value can be derived by adding an offset to a neighbour.
	 */
	public static final int ad_button_color = 2131230817;

	public static final int avd_hide_password = 2131230830;

	public static final int avd_show_password = 2131230831;

	public static final int background_circle = 2131230842;

	public static final int btn_checkbox_checked_mtrl = 2131230963;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230964;

	public static final int btn_checkbox_unchecked_mtrl = 2131230965;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230966;

	public static final int btn_radio_off_mtrl = 2131230969;

	public static final int btn_radio_off_to_on_mtrl_animation = 2131230970;

	public static final int btn_radio_on_mtrl = 2131230971;

	public static final int btn_radio_on_to_off_mtrl_animation = 2131230972;

	public static final int design_bottom_navigation_item_background = 2131231452;

	public static final int design_fab_background = 2131231453;

	public static final int design_ic_visibility = 2131231454;

	public static final int design_ic_visibility_off = 2131231455;

	public static final int design_password_eye = 2131231456;

	public static final int design_snackbar_background = 2131231457;

	/**
	 * These two ids are adjacent, 2131231682 and 2131231683, and are the only pair declared
	 * without a blank line between them.
	 */
	public static final int gifbutton_blue1 = 2131231682;
	public static final int gifbutton_blue2 = 2131231683;

	public static final int hulk_ad_close = 2131231723;

	public static final int hulk_ad_express_close = 2131231724;

	/**
	 * This field is left blank and assigned in the static initializer, so it is not a compile-time
	 * constant. Readers fetch it at run time instead of inlining it, and it cannot be used as a
	 * switch case label.
	 */
	public static final int hulk_player_center_play;

	public static final int ic_mtrl_checked_circle = 2131231816;

	public static final int ic_mtrl_chip_checked_black = 2131231817;

	public static final int ic_mtrl_chip_checked_circle = 2131231818;

	public static final int ic_mtrl_chip_close_circle = 2131231819;

	public static final int lach_tav = 2131232438;

	public static final int mtrl_dialog_background = 2131232475;

	public static final int mtrl_dropdown_arrow = 2131232476;

	public static final int mtrl_ic_arrow_drop_down = 2131232477;

	public static final int mtrl_ic_arrow_drop_up = 2131232478;

	public static final int mtrl_ic_cancel = 2131232479;

	public static final int mtrl_ic_error = 2131232480;

	public static final int mtrl_popupmenu_background = 2131232481;

	public static final int mtrl_popupmenu_background_dark = 2131232482;

	public static final int mtrl_tabs_default_indicator = 2131232483;

	public static final int native_act_bg = 2131232489;

	public static final int navigation_empty_icon = 2131232490;

	public static final int notification_action_background = 2131232663;

	public static final int notification_bg = 2131232665;

	public static final int notification_bg_low = 2131232666;

	public static final int notification_bg_low_normal = 2131232667;

	public static final int notification_bg_low_pressed = 2131232668;

	public static final int notification_bg_normal = 2131232669;

	public static final int notification_bg_normal_pressed = 2131232670;

	public static final int notification_icon_background = 2131232672;

	public static final int notification_template_icon_bg = 2131232676;

	public static final int notification_template_icon_low_bg = 2131232677;

	public static final int notification_tile_bg = 2131232678;

	public static final int notify_panel_notification_icon_bg = 2131232679;

	public static final int qmui_divider = 2131232839;

	public static final int qmui_divider_bottom_bitmap = 2131232840;

	public static final int qmui_divider_top_bitmap = 2131232841;

	public static final int qmui_icon_checkbox_checked = 2131232842;

	public static final int qmui_icon_checkbox_normal = 2131232843;

	public static final int qmui_icon_checkmark = 2131232844;

	public static final int qmui_icon_chevron = 2131232845;

	public static final int qmui_icon_notify_done = 2131232846;

	public static final int qmui_icon_notify_error = 2131232847;

	public static final int qmui_icon_notify_info = 2131232848;

	public static final int qmui_icon_popup_close = 2131232849;

	public static final int qmui_icon_popup_close_with_bg = 2131232850;

	public static final int qmui_icon_pull_down = 2131232851;

	public static final int qmui_icon_quick_action_more_arrow_left = 2131232852;

	public static final int qmui_icon_quick_action_more_arrow_right = 2131232853;

	public static final int qmui_icon_scroll_bar = 2131232854;

	public static final int qmui_icon_switch_checked = 2131232855;

	public static final int qmui_icon_switch_normal = 2131232856;

	public static final int qmui_icon_tip_new = 2131232857;

	public static final int qmui_icon_topbar_back = 2131232858;

	public static final int qmui_popup_arrow_down = 2131232859;

	public static final int qmui_popup_bg = 2131232860;

	public static final int qmui_s_checkbox = 2131232861;

	public static final int qmui_s_icon_switch = 2131232862;

	public static final int qmui_s_list_item_bg_1 = 2131232863;

	public static final int qmui_s_list_item_bg_2 = 2131232864;

	public static final int qmui_s_switch_thumb = 2131232865;

	public static final int qmui_s_switch_track = 2131232866;

	public static final int qmui_switch_thumb = 2131232867;

	public static final int qmui_switch_thumb_checked = 2131232868;

	public static final int qmui_switch_track = 2131232869;

	public static final int qmui_switch_track_checked = 2131232870;

	public static final int qmui_tips_point = 2131232871;

	public static final int test_custom_background = 2131233148;

	public static final int tooltip_frame_dark = 2131233160;

	public static final int tooltip_frame_light = 2131233161;

	static {
		// Runs once when the class initializes. The value 2131231725 follows hulk_ad_express_close
		// (2131231724), keeping the hulk_ entries in sequence.
		hulk_player_center_play = 2131231725;
	}

}
