/*
 * Gives each drawable a named int constant so code can refer to an image, shape or selector by
 * name instead of by a raw number. The class holds no state and no methods: each field is a public
 * static final int whose value is a compile-time constant, so Java copies the number into every
 * class that reads it rather than loading it from here at run time. Apart from one entry out of
 * place, the values rise by one in alphabetical order of the names, starting at 2130837504.
 */
package com.dortefen.kemi;

/**
 * Declared final with only static members, so it cannot be subclassed and no instance is ever
 * needed; callers read the fields directly, for example R$drawable.bg_toast.
 */
public final class R$drawable {
  /**
   * The first value, 2130837504, is 0x7F020000 in hex. Every field here shares the top two bytes
   * 0x7F02, and the low bits count entries from zero, so this field is entry 0. The abc_ names
   * fill entries 0 through 58, ending with abc_textfield_search_material at 2130837562, which is
   * 2130837504 + 58.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
  public static final int abc_btn_borderless_material = 2130837505;
  public static final int abc_btn_check_material = 2130837506;
  public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
  public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
  public static final int abc_btn_default_mtrl_shape = 2130837509;
  public static final int abc_btn_radio_material = 2130837510;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
  public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
  public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
  public static final int abc_cab_background_internal_bg = 2130837517;
  public static final int abc_cab_background_top_material = 2130837518;
  public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
  public static final int abc_dialog_material_background_dark = 2130837520;
  public static final int abc_dialog_material_background_light = 2130837521;
  public static final int abc_edit_text_material = 2130837522;
  public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
  public static final int abc_ic_clear_mtrl_alpha = 2130837524;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
  public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
  public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
  public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
  public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
  public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
  public static final int abc_item_background_holo_dark = 2130837535;
  public static final int abc_item_background_holo_light = 2130837536;
  public static final int abc_list_divider_mtrl_alpha = 2130837537;
  public static final int abc_list_focused_holo = 2130837538;
  public static final int abc_list_longpressed_holo = 2130837539;
  public static final int abc_list_pressed_holo_dark = 2130837540;
  public static final int abc_list_pressed_holo_light = 2130837541;
  public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
  public static final int abc_list_selector_background_transition_holo_light = 2130837543;
  public static final int abc_list_selector_disabled_holo_dark = 2130837544;
  public static final int abc_list_selector_disabled_holo_light = 2130837545;
  public static final int abc_list_selector_holo_dark = 2130837546;
  public static final int abc_list_selector_holo_light = 2130837547;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
  public static final int abc_popup_background_mtrl_mult = 2130837549;
  public static final int abc_ratingbar_full_material = 2130837550;
  public static final int abc_spinner_mtrl_am_alpha = 2130837551;
  public static final int abc_spinner_textfield_background_material = 2130837552;
  public static final int abc_switch_thumb_material = 2130837553;
  public static final int abc_switch_track_mtrl_alpha = 2130837554;
  public static final int abc_tab_indicator_material = 2130837555;
  public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
  public static final int abc_text_cursor_mtrl_alpha = 2130837557;
  public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
  public static final int abc_textfield_default_mtrl_alpha = 2130837559;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
  public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
  public static final int abc_textfield_search_material = 2130837562;
  /**
   * The bg_ names continue straight after the abc_ names at 2130837563, entry 59. Because
   * numbering follows name order, adding a name that sorts earlier shifts every later value up by
   * one. Since the constants are inlined into callers, any class compiled against the old numbers
   * must be rebuilt, or it will point at the wrong drawable.
   */
  public static final int bg_alarm = 2130837563;
  public static final int bg_back_today = 2130837564;
  public static final int bg_base_dialog = 2130837565;
  public static final int bg_corner_white = 2130837566;
  public static final int bg_dot_day = 2130837567;
  public static final int bg_feed_back_text = 2130837568;
  public static final int bg_label = 2130837569;
  public static final int bg_label_nor = 2130837570;
  public static final int bg_label_select = 2130837571;
  public static final int bg_load_contact_dot = 2130837572;
  public static final int bg_main_page_remind_cnt = 2130837573;
  public static final int bg_material_item = 2130837574;
  public static final int bg_new_client_add_label = 2130837575;
  public static final int bg_register_btn = 2130837576;
  public static final int bg_reside_menu_item = 2130837577;
  public static final int bg_search_bar = 2130837578;
  public static final int bg_select_day = 2130837579;
  public static final int bg_side_bar = 2130837580;
  public static final int bg_toast = 2130837581;
  /**
   * btn_client takes 2130837582, entry 78, directly after bg_toast at 2130837581. No number is
   * skipped inside this group, so the btn_ names run to btn_see_password at 2130837596.
   */
  public static final int btn_client = 2130837582;
  public static final int btn_client_popwindow = 2130837583;
  public static final int btn_corner_green = 2130837584;
  public static final int btn_font_style = 2130837585;
  public static final int btn_login = 2130837586;
  public static final int btn_login_see_password = 2130837587;
  public static final int btn_more = 2130837588;
  /**
   * The six btn_round_color variants hold the consecutive values 2130837589 through 2130837594.
   * Arithmetic across fields, such as btn_round_color1 + 2 = 2130837591, lands on btn_round_color3
   * only while no other name sorts between them. Reading the named field does not depend on that
   * ordering.
   */
  public static final int btn_round_color1 = 2130837589;
  public static final int btn_round_color2 = 2130837590;
  public static final int btn_round_color3 = 2130837591;
  public static final int btn_round_color4 = 2130837592;
  public static final int btn_round_color5 = 2130837593;
  public static final int btn_round_color6 = 2130837594;
  public static final int btn_schedule = 2130837595;
  public static final int btn_see_password = 2130837596;
  /**
   * camera follows btn_see_password at 2130837597 because 'c' sorts after 'b'. Ordering compares
   * the whole name character by character, not just the prefix.
   */
  public static final int camera = 2130837597;
  public static final int cb_select = 2130837598;
  /**
   * check_box_firlte_selector (2130837599) sorts before checkbox_btn (2130837600) because the
   * underscore character is lower than any lowercase letter. The same rule places
   * wbxj_calendar_today after every wb_xj_ name further down.
   */
  public static final int check_box_firlte_selector = 2130837599;
  public static final int checkbox_btn = 2130837600;
  public static final int checkbox_marked = 2130837601;
  public static final int checkbox_sms_all_selector = 2130837602;
  public static final int checkbox_sms_content_selector = 2130837603;
  public static final int checkbox_time_line = 2130837604;
  public static final int corner_background = 2130837605;
  public static final int fab_background = 2130837606;
  public static final int gray_line_background = 2130837607;
  public static final int gray_line_touch_background = 2130837608;
  /**
   * The ic_ names start at 2130837609, entry 105. The size suffixes such as _24dp and _48dp are
   * part of the name and only affect order through their characters, so ic_camera_black_48dp
   * (2130837611) comes before ic_camera_grey600_48dp (2130837612).
   */
  public static final int ic_arrow_left_white_24dp = 2130837609;
  public static final int ic_broken_image_black_48dp = 2130837610;
  public static final int ic_camera_black_48dp = 2130837611;
  public static final int ic_camera_grey600_48dp = 2130837612;
  public static final int ic_checkbox_blank_grey600_24dp = 2130837613;
  public static final int ic_delete_black_24dp = 2130837614;
  public static final int ic_delete_grey600_24dp = 2130837615;
  public static final int ic_delete_white_24dp = 2130837616;
  public static final int ic_photo_black_48dp = 2130837617;
  /**
   * The kemi_ names take 15 consecutive values, from 2130837618 to 2130837632, with no gaps
   * between them.
   */
  public static final int kemi_logo_biaoyu = 2130837618;
  public static final int kemi_logo_di = 2130837619;
  public static final int kemi_logo_qidy = 2130837620;
  public static final int kemi_v102_kehu_dikuang = 2130837621;
  public static final int kemi_v102_kehu_sandian = 2130837622;
  public static final int kemi_v102_paizhao = 2130837623;
  public static final int kemi_v102_piliang = 2130837624;
  public static final int kemi_v102_xinzeng = 2130837625;
  public static final int kemi_v102_xinzengkehu_xiangguangtup = 2130837626;
  public static final int kemi_yindao_tiyan_icon = 2130837627;
  public static final int kemi_zhuce_biyan = 2130837628;
  public static final int kemi_zhuce_biyan_bai = 2130837629;
  public static final int kemi_zhuce_zhengyan = 2130837630;
  public static final int kemi_zhuce_zhengyan_bai = 2130837631;
  public static final int kemi_zuojiantou = 2130837632;
  public static final int label_search_edittext_shape = 2130837633;
  public static final int loading_dialog_bg = 2130837634;
  public static final int loading_dialog_cancel = 2130837635;
  public static final int map_fujin_map_up = 2130837636;
  /**
   * mcv_action_next (2130837637) comes before mcv_action_previous (2130837638) purely because 'n'
   * sorts before 'p'. The numbers carry no meaning about direction.
   */
  public static final int mcv_action_next = 2130837637;
  public static final int mcv_action_previous = 2130837638;
  public static final int menu_add = 2130837639;
  public static final int menu_delete = 2130837640;
  /**
   * This field breaks the sequence. Its value, 2130837792 (0x7F020120, entry 288), is one past
   * ydy_3_wenzi rather than falling between menu_delete at 2130837640 and photo_bg at 2130837641.
   * No other field here holds 2130837792, so each value still maps to only one name. Code that
   * treats the fields as one sorted range must allow for this out-of-place entry.
   */
  public static final int notification_template_icon_bg = 2130837792;
  /**
   * The alphabetical run resumes here at 2130837641, exactly one above menu_delete at 2130837640,
   * because the entry listed just above is numbered elsewhere.
   */
  public static final int photo_bg = 2130837641;
  public static final int photo_checkbox_bg = 2130837642;
  /**
   * The six picker_ names hold the consecutive values 2130837643 through 2130837648, in name
   * order.
   */
  public static final int picker_cancel = 2130837643;
  public static final int picker_comfirm = 2130837644;
  public static final int picker_view_bg_above_timepicker = 2130837645;
  public static final int picker_view_bg_line_timepicker = 2130837646;
  public static final int picker_view_wheel_timebtn = 2130837647;
  public static final int picker_view_wheel_val = 2130837648;
  /**
   * radio_client_popup_color (2130837649) precedes radiobox_background (2130837650) because '_' is
   * lower than 'b'. The radiobox_ names in turn precede the radiobutton_ names because 'o' is
   * lower than 'u'.
   */
  public static final int radio_client_popup_color = 2130837649;
  public static final int radiobox_background = 2130837650;
  public static final int radiobox_bg_gray = 2130837651;
  public static final int radiobox_bg_green_fill = 2130837652;
  public static final int radiobox_text_color = 2130837653;
  public static final int radiobox_title = 2130837654;
  public static final int radiobutton_title_left_selector = 2130837655;
  public static final int radiobutton_title_mid_selector = 2130837656;
  public static final int radiobutton_title_right_selector = 2130837657;
  public static final int radiobutton_title_selector = 2130837658;
  public static final int reside_menu_shadow = 2130837659;
  /**
   * Order is by full name, not by shape, so shape_mid_semicircle (2130837663) and
   * shape_relate_image_background (2130837664) fall between shape_left_semicircle (2130837662) and
   * shape_right_semicircle (2130837665).
   */
  public static final int shape_empty_left_semicircle = 2130837660;
  public static final int shape_empty_right_semicircle = 2130837661;
  public static final int shape_left_semicircle = 2130837662;
  public static final int shape_mid_semicircle = 2130837663;
  public static final int shape_relate_image_background = 2130837664;
  public static final int shape_right_semicircle = 2130837665;
  public static final int sidebar_background = 2130837666;
  public static final int snackbar_background = 2130837667;
  public static final int touch_drawable = 2130837668;
  public static final int touch_drawable_gray_border = 2130837669;
  /**
   * The wb_xj_ names form the largest group: 98 consecutive values, from 2130837670 to 2130837767.
   * Inserting or removing one name inside this group renumbers everything after it, including the
   * wuba_ and ydy_ names.
   */
  public static final int wb_xj_dxmb_shanchu = 2130837670;
  public static final int wb_xj_gd_bj = 2130837671;
  public static final int wb_xj_gd_icon_bjcgx = 2130837672;
  public static final int wb_xj_gd_icon_bjcgx_select = 2130837673;
  public static final int wb_xj_gd_icon_gywm = 2130837674;
  public static final int wb_xj_gd_icon_gywm_select = 2130837675;
  /**
   * A name that is a prefix of another sorts first. That is why wb_xj_gd_icon_tcdl (2130837676)
   * precedes wb_xj_gd_icon_tcdl_duanxinmoban (2130837677), while the _select variant comes last at
   * 2130837679.
   */
  public static final int wb_xj_gd_icon_tcdl = 2130837676;
  public static final int wb_xj_gd_icon_tcdl_duanxinmoban = 2130837677;
  public static final int wb_xj_gd_icon_tcdl_duanxinmoban01 = 2130837678;
  public static final int wb_xj_gd_icon_tcdl_select = 2130837679;
  public static final int wb_xj_gd_icon_txldr = 2130837680;
  public static final int wb_xj_gd_icon_txldr_select = 2130837681;
  public static final int wb_xj_gd_icon_yjfk = 2130837682;
  public static final int wb_xj_gd_icon_yjfk_select = 2130837683;
  public static final int wb_xj_gd_icon_yjfk_youbian = 2130837684;
  public static final int wb_xj_gd_icon_yjfk_youbian_s = 2130837685;
  public static final int wb_xj_gd_icon_yjfk_youbian_x = 2130837686;
  public static final int wb_xj_gd_icon_zhxx = 2130837687;
  public static final int wb_xj_gd_icon_zhxx_guanlibiaoqian = 2130837688;
  public static final int wb_xj_gd_icon_zhxx_guanlibiaoqian_01 = 2130837689;
  public static final int wb_xj_gd_icon_zhxx_select = 2130837690;
  public static final int wb_xj_kh_qb_shuidi = 2130837691;
  public static final int wb_xj_kh_screen = 2130837692;
  public static final int wb_xj_kh_screen_select = 2130837693;
  public static final int wb_xj_kh_search = 2130837694;
  public static final int wb_xj_kh_search_delete = 2130837695;
  public static final int wb_xj_kh_sx_anniu = 2130837696;
  public static final int wb_xj_kh_sx_anniu_select = 2130837697;
  public static final int wb_xj_loding_neiyuan = 2130837698;
  public static final int wb_xj_login_btn = 2130837699;
  public static final int wb_xj_login_dengluanniu = 2130837700;
  public static final int wb_xj_login_dengluanniu_select = 2130837701;
  public static final int wb_xj_login_icon_eye = 2130837702;
  public static final int wb_xj_login_icon_eye_grey = 2130837703;
  public static final int wb_xj_login_icon_eye_grey_select = 2130837704;
  public static final int wb_xj_login_icon_eye_select = 2130837705;
  public static final int wb_xj_login_icon_mima = 2130837706;
  public static final int wb_xj_login_icon_yanzheng = 2130837707;
  public static final int wb_xj_login_icon_yonghuming = 2130837708;
  public static final int wb_xj_login_logo_gengduo = 2130837709;
  public static final int wb_xj_login_logo_guwm = 2130837710;
  public static final int wb_xj_login_registe_guanbi = 2130837711;
  public static final int wb_xj_login_registe_tanchukuang = 2130837712;
  public static final int wb_xj_sy_finish = 2130837713;
  public static final int wb_xj_sy_gb = 2130837714;
  public static final int wb_xj_sy_gd = 2130837715;
  /**
   * Numeric suffixes sort as text, not as numbers. The two-digit zero padding is what keeps _01
   * through _20 in numeric order, running from 2130837716 to 2130837725. A suffix of _2 would have
   * sorted after _12.
   */
  public static final int wb_xj_sy_gjjl_01 = 2130837716;
  public static final int wb_xj_sy_gjjl_04 = 2130837717;
  public static final int wb_xj_sy_gjjl_05 = 2130837718;
  public static final int wb_xj_sy_gjjl_07 = 2130837719;
  public static final int wb_xj_sy_gjjl_08 = 2130837720;
  public static final int wb_xj_sy_gjjl_09 = 2130837721;
  public static final int wb_xj_sy_gjjl_10 = 2130837722;
  public static final int wb_xj_sy_gjjl_11 = 2130837723;
  public static final int wb_xj_sy_gjjl_12 = 2130837724;
  public static final int wb_xj_sy_gjjl_20 = 2130837725;
  public static final int wb_xj_sy_gjjl_fanhui = 2130837726;
  public static final int wb_xj_sy_hjt = 2130837727;
  public static final int wb_xj_sy_jiantou_down = 2130837728;
  public static final int wb_xj_sy_jiantou_up = 2130837729;
  public static final int wb_xj_sy_kehu = 2130837730;
  public static final int wb_xj_sy_kehu_01 = 2130837731;
  public static final int wb_xj_sy_kjbj = 2130837732;
  public static final int wb_xj_sy_kym_rc01 = 2130837733;
  public static final int wb_xj_sy_kym_yyrc = 2130837734;
  public static final int wb_xj_sy_message = 2130837735;
  public static final int wb_xj_sy_qfdx = 2130837736;
  public static final int wb_xj_sy_qycx = 2130837737;
  public static final int wb_xj_sy_richeng = 2130837738;
  public static final int wb_xj_sy_richeng_01 = 2130837739;
  public static final int wb_xj_sy_tianjia = 2130837740;
  public static final int wb_xj_sy_tianjia_kemi = 2130837741;
  public static final int wb_xj_sy_tx_02 = 2130837742;
  public static final int wb_xj_sy_tx_dianhtx = 2130837743;
  public static final int wb_xj_sy_tx_duanxtx = 2130837744;
  public static final int wb_xj_sy_tx_gbann = 2130837745;
  public static final int wb_xj_sy_tx_putongtx = 2130837746;
  public static final int wb_xj_sy_txldr = 2130837747;
  public static final int wb_xj_sy_writing = 2130837748;
  public static final int wb_xj_sy_xiangqing_01 = 2130837749;
  public static final int wb_xj_sy_xiangqing_02 = 2130837750;
  public static final int wb_xj_sy_xiangqing_03 = 2130837751;
  public static final int wb_xj_sy_xiangqing_04 = 2130837752;
  public static final int wb_xj_sy_xiangqing_gengduo = 2130837753;
  public static final int wb_xj_sy_xinzengbj = 2130837754;
  public static final int wb_xj_sy_xj = 2130837755;
  public static final int wb_xj_sy_xzyy = 2130837756;
  public static final int wb_xj_txldr_anniu = 2130837757;
  public static final int wb_xj_txldr_yuan = 2130837758;
  public static final int wb_xj_txldr_yuan_green = 2130837759;
  public static final int wb_xj_txldr_yuan_select = 2130837760;
  public static final int wb_xj_xzbj_zhankai = 2130837761;
  public static final int wb_xj_xzkh_bianji = 2130837762;
  public static final int wb_xj_xzkh_biaoqian = 2130837763;
  public static final int wb_xj_xzkh_smp = 2130837764;
  public static final int wb_xj_xzkh_tj = 2130837765;
  public static final int wb_xj_xzkh_tj_grey = 2130837766;
  public static final int wb_xj_xzkh_txldr = 2130837767;
  /**
   * wbxj_calendar_today, at 2130837768, follows the last wb_xj_ name (2130837767) because '_'
   * sorts below 'x'.
   */
  public static final int wbxj_calendar_today = 2130837768;
  /**
   * The wuba_ names take 16 consecutive values, from 2130837769 to 2130837784.
   * wubaxiaoji_denglu_beijing_hebing comes after all of them at 2130837785, again because '_'
   * sorts below 'x'.
   */
  public static final int wuba_fujin_map_01 = 2130837769;
  /**
   * Each wuba_gray_btn variant comes as a triple in the order _nomal, _pressed, _selector. The
   * _down triple, for example, holds 2130837770, 2130837771 and 2130837772.
   */
  public static final int wuba_gray_btn_down_nomal = 2130837770;
  public static final int wuba_gray_btn_down_pressed = 2130837771;
  public static final int wuba_gray_btn_down_selector = 2130837772;
  public static final int wuba_gray_btn_middle_nomal = 2130837773;
  public static final int wuba_gray_btn_middle_pressed = 2130837774;
  public static final int wuba_gray_btn_middle_selector = 2130837775;
  public static final int wuba_gray_btn_nomal = 2130837776;
  public static final int wuba_gray_btn_pressed = 2130837777;
  public static final int wuba_gray_btn_selector = 2130837778;
  public static final int wuba_gray_btn_up_nomal = 2130837779;
  public static final int wuba_gray_btn_up_pressed = 2130837780;
  public static final int wuba_gray_btn_up_selector = 2130837781;
  public static final int wuba_guide_dot_normal = 2130837782;
  public static final int wuba_guide_dot_selected = 2130837783;
  public static final int wuba_mis_csc_guanbi = 2130837784;
  public static final int wubaxiaoji_denglu_beijing_hebing = 2130837785;
  /**
   * The ydy_ names come in pairs, one pair per number. Within each pair the _neirong name sorts
   * before the _wenzi name, giving six values from 2130837786 to 2130837791.
   */
  public static final int ydy_1_neirong = 2130837786;
  public static final int ydy_1_wenzi = 2130837787;
  public static final int ydy_2_neirong = 2130837788;
  public static final int ydy_2_wenzi = 2130837789;
  public static final int ydy_3_neirong = 2130837790;
  /**
   * Last value of the alphabetical run: 2130837791, which is 0x7F02011F or entry 287.
   * notification_template_icon_bg is the only field here with a higher value.
   */
  public static final int ydy_3_wenzi = 2130837791;
}
