/*
 * Named int constants, one per name, with nothing that runs. Each is a static final int set from a
 * literal, so it is a compile-time constant that javac copies into every class reading it.
 * Changing a value here takes effect elsewhere only after those classes are recompiled.
 */
package app.collage.ui.fragment.pager;

/**
 * Values rise by one in declaration order, except that 0x7f0b0009 and 0x7f0b000a are skipped
 * between the entry ending in 0008 and the one ending in 000b, so every name here has a distinct
 * value.
 */
public final class DimenIds {

	/**
	 * Names are kept exactly as declared, including the underscores, because callers refer to
	 * these fields by name.
	 */
	public static final int _test_ = 0x7f0b0000;
	public static final int abc_config_activityDefaultDur = 0x7f0b0001;
	public static final int abc_config_activityShortDur = 0x7f0b0002;
	public static final int app_bar_elevation_anim_duration =0x7f0b0003;
	public static final int bottom_sheet_slide_duration = 0x7f0b0004;
	public static final int cancel_button_image_alpha = 0x7f0b0005;
	public static final int config_tooltipAnimTime = 0x7f0b0006;
	public static final int design_snackbar_text_max_lines = 0x7f0b0007;
	public static final int design_tab_indicator_anim_duration_ms = 0x7f0b0008;
	public static final int drag_min_height_percent = 0x7f0b000b;
	public static final int drag_min_height_top_percent =0x7f0b000c;
	public static final int exo_media_button_opacity_percentage_disabled = 0x7f0b000d;
	public static final int exo_media_button_opacity_percentage_enabled =0x7f0b000e;
	public static final int hide_password_duration = 0x7f0b000f;
	public static final int max_border = 0x7f0b0010;
	public static final int max_inner_border = 0x7f0b0011;
	public static final int max_outer_border = 0x7f0b0012;
	public static final int max_pictures_count = 0x7f0b0013;
	public static final int max_radian = 0x7f0b0014;
	public static final int min_screen_width_bucket = 0x7f0b0015;
	public static final int mtrl_badge_max_character_count = 0x7f0b0016;
	public static final int mtrl_btn_anim_delay_ms = 0x7f0b0017;
	public static final int mtrl_btn_anim_duration_ms = 0x7f0b0018;
	public static final int mtrl_calendar_header_orientation = 0x7f0b0019;
	public static final int mtrl_calendar_selection_text_lines=0x7f0b001a;
	public static final int mtrl_calendar_year_selector_span=0x7f0b001b;
	public static final int mtrl_card_anim_delay_ms = 0x7f0b001c;
	public static final int mtrl_card_anim_duration_ms = 0x7f0b001d;
	public static final int mtrl_chip_anim_duration = 0x7f0b001e;
	public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0b001f;
	public static final int show_password_duration = 0x7f0b0020;
	public static final int status_bar_notification_info_maxnum = 0x7f0b0021;
	public static final int tooltip_animation_duration = 0x7f0b0022;
}
