/*
 * Declares a table of named int constants with no methods or state. Values lie between 2130968576
 * (0x7F040000) and 2130968756 (0x7F0400B4), so they share the upper bits 0x7F04 and do not overlap
 * the ranges of the id, string, mipmap, plurals or integer tables beside it. Names are listed
 * alphabetically and the numbering has gaps, so a value cannot be found by counting entries.
 */
package com.dortefen.libbase;

public final class R$layout {
  /**
   * The 25 abc_ names are consecutive, 2130968576 through 2130968600 in listing order. For
   * example, abc_search_view, the 23rd, is 2130968576 + 22 = 2130968598.
   */
  public static final int abc_action_bar_title_item = 2130968576;
  
  public static final int abc_action_bar_up_container = 2130968577;
  
  public static final int abc_action_bar_view_list_nav_layout = 2130968578;
  
  public static final int abc_action_menu_item_layout = 2130968579;
  
  public static final int abc_action_menu_layout = 2130968580;
  
  public static final int abc_action_mode_bar = 2130968581;
  
  public static final int abc_action_mode_close_item_material = 2130968582;
  
  public static final int abc_activity_chooser_view = 2130968583;
  
  public static final int abc_activity_chooser_view_list_item = 2130968584;
  
  public static final int abc_alert_dialog_material = 2130968585;
  
  public static final int abc_dialog_title_material = 2130968586;
  
  public static final int abc_expanded_menu_layout = 2130968587;
  
  public static final int abc_list_menu_item_checkbox = 2130968588;
  
  public static final int abc_list_menu_item_icon = 2130968589;
  
  public static final int abc_list_menu_item_layout = 2130968590;
  
  public static final int abc_list_menu_item_radio = 2130968591;
  
  public static final int abc_popup_menu_item_layout = 2130968592;
  
  public static final int abc_screen_content_include = 2130968593;
  
  public static final int abc_screen_simple = 2130968594;
  
  public static final int abc_screen_simple_overlay_action_mode = 2130968595;
  
  public static final int abc_screen_toolbar = 2130968596;
  
  public static final int abc_search_dropdown_item_icons_2line = 2130968597;
  
  public static final int abc_search_view = 2130968598;
  
  public static final int abc_select_dialog_material = 2130968599;
  
  public static final int abc_simple_dropdown_hint = 2130968600;
  
  /**
   * act_dialog jumps to 2130968604, so 2130968601 to 2130968603 belong to no name in this table.
   */
  public static final int act_dialog = 2130968604;
  
  public static final int base_bar_title = 2130968635;
  
  public static final int calenderview = 2130968636;
  
  /**
   * The five design_navigation_ names run from 2130968637 to 2130968641, and dialog_base and
   * dialog_select follow straight after at 2130968642 and 2130968643.
   */
  public static final int design_navigation_item = 2130968637;
  
  public static final int design_navigation_item_header = 2130968638;
  
  public static final int design_navigation_item_separator = 2130968639;
  
  public static final int design_navigation_item_subheader = 2130968640;
  
  public static final int design_navigation_menu = 2130968641;
  
  public static final int dialog_base = 2130968642;
  
  public static final int dialog_select = 2130968643;
  
  public static final int layout_snackbar = 2130968677;
  
  public static final int layout_snackbar_include = 2130968678;
  
  public static final int loading_dmax_spots_dialog = 2130968679;
  
  public static final int main = 2130968680;
  
  /**
   * The eight notification_ names are consecutive in listing order, from 2130968682 to 2130968689.
   */
  public static final int notification_media_action = 2130968682;
  
  public static final int notification_media_cancel_action = 2130968683;
  
  public static final int notification_template_big_media = 2130968684;
  
  public static final int notification_template_big_media_narrow = 2130968685;
  
  public static final int notification_template_lines = 2130968686;
  
  public static final int notification_template_media = 2130968687;
  
  public static final int notification_template_part_chronometer = 2130968688;
  
  public static final int notification_template_part_time = 2130968689;
  
  /**
   * The six picker_view_ names take 2130968693 to 2130968698. After a gap of two, the residemenu_
   * names resume at 2130968701.
   */
  public static final int picker_view_optionspicker = 2130968693;
  
  public static final int picker_view_pw_options = 2130968694;
  
  public static final int picker_view_pw_time = 2130968695;
  
  public static final int picker_view_pw_time1 = 2130968696;
  
  public static final int picker_view_timepicker = 2130968697;
  
  public static final int picker_view_timepicker1 = 2130968698;
  
  public static final int residemenu_custom = 2130968701;
  
  public static final int residemenu_custom_left_scrollview = 2130968702;
  
  public static final int residemenu_custom_right_scrollview = 2130968703;
  
  public static final int residemenu_item = 2130968704;
  
  public static final int searchview_view = 2130968705;
  
  public static final int select_dialog_item_material = 2130968706;
  
  public static final int select_dialog_multichoice_material = 2130968707;
  
  public static final int select_dialog_singlechoice_material = 2130968708;
  
  public static final int support_simple_spinner_dropdown_item = 2130968709;
  
  /**
   * toast is 2130968711, which skips 2130968710 after support_simple_spinner_dropdown_item at
   * 2130968709.
   */
  public static final int toast = 2130968711;
  
  public static final int view_expandable = 2130968728;
  
  public static final int view_normal_refresh_footer = 2130968738;
  
  public static final int view_refresh_header_meituan = 2130968742;
  
  public static final int view_refresh_header_mooc_style = 2130968743;
  
  public static final int view_refresh_header_normal = 2130968744;
  
  public static final int view_refresh_header_stickiness = 2130968745;
  
  /**
   * view_title_bar at 2130968754, view_week_title at 2130968755 and weekcell at 2130968756 close
   * the table with three adjacent values.
   */
  public static final int view_title_bar = 2130968754;
  
  public static final int view_week_title = 2130968755;
  
  public static final int weekcell = 2130968756;
}
