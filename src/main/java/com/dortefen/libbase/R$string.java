/*
 * Declares a table of named int constants with no methods or state, with values between 2131230720
 * (0x7F080000) and 2131230978 (0x7F080102). Names are sorted alphabetically but the numbering is
 * not: the abc_ block is split across two stretches of values, and most neighbouring entries have
 * gaps between them. Several names here also appear in the id table with unrelated values, so each
 * reference depends on which class it names.
 */
package com.dortefen.libbase;

public final class R$string {
  /**
   * abc_action_bar_home_description is 2131230720, but its neighbour
   * abc_action_bar_home_description_format is 2131230752. The abc_ names fill 2131230720 to
   * 2131230732 and then 2131230752 to 2131230755, while four other names take 2131230733 to
   * 2131230736 in between.
   */
  public static final int abc_action_bar_home_description = 2131230720;
  
  public static final int abc_action_bar_home_description_format = 2131230752;
  
  public static final int abc_action_bar_home_subtitle_description_format = 2131230753;
  
  public static final int abc_action_bar_up_description = 2131230721;
  
  public static final int abc_action_menu_overflow_description = 2131230722;
  
  public static final int abc_action_mode_done = 2131230723;
  
  public static final int abc_activity_chooser_view_see_all = 2131230724;
  
  public static final int abc_activitychooserview_choose_application = 2131230725;
  
  public static final int abc_search_hint = 2131230754;
  
  public static final int abc_searchview_description_clear = 2131230726;
  
  public static final int abc_searchview_description_query = 2131230727;
  
  public static final int abc_searchview_description_search = 2131230728;
  
  public static final int abc_searchview_description_submit = 2131230729;
  
  public static final int abc_searchview_description_voice = 2131230730;
  
  public static final int abc_shareactionprovider_share_with = 2131230731;
  
  public static final int abc_shareactionprovider_share_with_application = 2131230732;
  
  public static final int abc_toolbar_collapse_description = 2131230755;
  
  public static final int app_name = 2131230766;
  
  public static final int appbar_scrolling_view_behavior = 2131230767;
  
  public static final int asus = 2131230770;
  
  public static final int blackberry = 2131230772;
  
  public static final int contrast = 2131230787;
  
  public static final int coolpad = 2131230788;
  
  public static final int dakele = 2131230790;
  
  public static final int doov = 2131230792;
  
  /**
   * The weekday names rise in alphabetical order but far apart: friday 2131230805, monday
   * 2131230836, saturday 2131230907, sunday 2131230928, thursday 2131230935, tuesday 2131230943,
   * wednesday 2131230975. friday in the id table is 2131689560, a different number.
   */
  public static final int friday = 2131230805;
  
  public static final int gionee = 2131230808;
  
  public static final int hasee = 2131230810;
  
  public static final int hisense = 2131230811;
  
  public static final int htc = 2131230812;
  
  public static final int huawei = 2131230813;
  
  public static final int image = 2131230814;
  
  public static final int infocus = 2131230816;
  
  public static final int iuni = 2131230818;
  
  /**
   * These four names hold 2131230733 to 2131230736, the values between the two abc_ stretches.
   */
  public static final int joda_time_android_date_time = 2131230733;
  
  public static final int joda_time_android_preposition_for_date = 2131230734;
  
  public static final int joda_time_android_preposition_for_time = 2131230735;
  
  public static final int joda_time_android_relative_time = 2131230736;
  
  public static final int koobeemobile = 2131230819;
  
  public static final int lenovo = 2131230823;
  
  public static final int lg = 2131230824;
  
  public static final int lightness = 2131230826;
  
  public static final int meizu = 2131230834;
  
  public static final int model = 2131230835;
  
  public static final int monday = 2131230836;
  
  public static final int motorola = 2131230838;
  
  public static final int net_error = 2131230840;
  
  public static final int nibiru = 2131230859;
  
  /**
   * no_data (2131230860) and no_input_data (2131230861) are adjacent, while net_error just before
   * them in the listing is 2131230840.
   */
  public static final int no_data = 2131230860;
  
  public static final int no_input_data = 2131230861;
  
  public static final int nokia = 2131230863;
  
  public static final int nubia = 2131230866;
  
  public static final int oneplus = 2131230868;
  
  public static final int oppo = 2131230869;
  
  public static final int philips = 2131230871;
  
  /**
   * The ten pickerview_ names are consecutive in listing order, from 2131230872 to 2131230881. For
   * example, pickerview_submit, the eighth, is 2131230872 + 7 = 2131230879.
   */
  public static final int pickerview_cancel = 2131230872;
  
  public static final int pickerview_day = 2131230873;
  
  public static final int pickerview_formate_mmddhhmm_cn = 2131230874;
  
  public static final int pickerview_hours = 2131230875;
  
  public static final int pickerview_minutes = 2131230876;
  
  public static final int pickerview_month = 2131230877;
  
  public static final int pickerview_seconds = 2131230878;
  
  public static final int pickerview_submit = 2131230879;
  
  public static final int pickerview_today = 2131230880;
  
  public static final int pickerview_year = 2131230881;
  
  public static final int samsung = 2131230905;
  
  public static final int saturation = 2131230906;
  
  public static final int saturday = 2131230907;
  
  public static final int select_all = 2131230913;
  
  public static final int service_error = 2131230919;
  
  public static final int sharp = 2131230920;
  
  public static final int smartisan = 2131230921;
  
  public static final int sony = 2131230925;
  
  public static final int status_bar_notification_info_overflow = 2131230926;
  
  public static final int sunday = 2131230928;
  
  public static final int tcl = 2131230933;
  
  public static final int thursday = 2131230935;
  
  public static final int time_out = 2131230936;
  
  public static final int touch = 2131230942;
  
  public static final int tuesday = 2131230943;
  
  /**
   * txt_cancel (2131230951) and txt_confirm (2131230953) are two apart, and txt_sent jumps to
   * 2131230969, so these related names do not have adjacent values.
   */
  public static final int txt_cancel = 2131230951;
  
  public static final int txt_confirm = 2131230953;
  
  public static final int txt_sent = 2131230969;
  
  public static final int unlimit = 2131230971;
  
  public static final int veb = 2131230972;
  
  public static final int vivo = 2131230973;
  
  public static final int wednesday = 2131230975;
  
  public static final int xiaolajiao = 2131230976;
  
  public static final int xiaomi = 2131230977;
  
  public static final int zte = 2131230978;
}
