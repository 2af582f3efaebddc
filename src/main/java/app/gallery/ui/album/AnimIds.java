package app.gallery.ui.album;

/**
 * Animation resource ids.
 */
public final class AnimIds {
  /**
   * Ids need not follow declaration order. Each must match the generated resource table, or a
   * lookup loads the wrong animation or fails.
   */
  public static final int success_bow_roate = 0x7f01006c;

  public static final int success_mask_layout = 0x7f01006d;

  /**
   * The abc_ entries run 0x7f010000 to 0x7f01000b with no gaps, and these are the lowest ids in
   * the class.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  public static final int activity_back_in = 0x7f01000c;
  public static final int activity_back_out = 0x7f01000d;
  public static final int activity_in = 0x7f01000e;
  public static final int activity_out = 0x7f01000f;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010012;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010013;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010014;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010015;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010016;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010017;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010018;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010019;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001a;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001b;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001c;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001d;
  public static final int design_bottom_sheet_slide_in = 0x7f010026;
  public static final int design_bottom_sheet_slide_out = 0x7f010027;
  public static final int design_snackbar_in = 0x7f010028;
  public static final int design_snackbar_out = 0x7f010029;
  public static final int float_view_fade_in = 0x7f010032;
  public static final int float_view_fade_out = 0x7f010033;
  public static final int fragment_fast_out_extra_slow_in = 0x7f010034;
  public static final int mtrl_bottom_sheet_slide_in = 0x7f01003d;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f01003e;
  public static final int mtrl_card_lowers_interpolator = 0x7f01003f;
  public static final int no_animation = 0x7f010042;
  /**
   * These two are blank finals set in the static block, so they are not compile-time constants.
   * Callers read them at run time instead of inlining them, and they cannot be used as switch case
   * labels.
   */
  public static final int slide_top_in;
  public static final int slide_top_out;

  public static final int slide_in_from_bottom = 0x7f010063;
  public static final int slide_out_to_bottom = 0x7f010065;

  static {
    // Must assign each blank final exactly once, or the class does not compile.
    slide_top_in = 0x7f010069;
    slide_top_out = 0x7f01006a;
  }
}
