/*
 * Holds int constants, one per named color entry, that other code refers to by name instead of by
 * number; there is no state and no method, so no call order applies. Each field is a static final
 * int set from a literal, which makes it a compile-time constant that the Java compiler copies
 * into every class that reads it, so an edited value here reaches those classes only once they are
 * rebuilt too. The values fall between 2131558400 and 2131558616, and the fields are not listed in
 * numeric order.
 */
package com.dortefen.kemi;

/**
 * Declared final so it cannot be subclassed; with no constructor written it still has the default
 * public one, though an instance would hold nothing because every member is static.
 */
public final class R$color {
    /**
     * Holds the lowest value in the class, 2131558400, yet the next field jumps to 2131558563, so
     * a field's position says nothing about its number; look a value up by name, not by where it
     * sits.
     */
    public static final int picker_common_primary = 2131558400;
    public static final int transparency = 2131558563;
    /**
     * Sits one above colorAccent (2131558439) and one below colorPrimaryDark (2131558441); with
     * neighbouring numbers owned by other names, a value nudged by one would silently alias a
     * different entry.
     */
    public static final int colorPrimary = 2131558440;
    public static final int colorPrimaryDark = 2131558441;
    public static final int colorAccent = 2131558439;
    public static final int black = 2131558421;
    public static final int white = 2131558603;
    public static final int half_transparent = 2131558464;
    public static final int glass_transparent = 2131558463;
    /**
     * transparency (2131558563) and transparent (2131558564) are separate entries one apart; using
     * the wrong one still compiles, since both are plain ints and nothing ties a field to its
     * intended use.
     */
    public static final int transparent = 2131558564;
    public static final int alpha_white_66 = 2131558407;

    public static final int red = 2131558519;
    /**
     * The digits in this name are not the field's value: code that reads color_16dcd1 receives
     * 2131558442.
     */
    public static final int color_16dcd1 = 2131558442;

    /**
     * These search-url entries run consecutively from 2131558402 to 2131558404, while
     * abc_search_url_text itself is 2131558610, so related names need not have nearby numbers.
     */
    public static final int abc_search_url_text_pressed = 2131558403;
    public static final int abc_search_url_text_selected = 2131558404;
    public static final int abc_search_url_text_normal = 2131558402;
    public static final int abc_input_method_navigation_guard = 2131558401;
    public static final int abc_primary_text_material_light = 2131558609;
    public static final int abc_primary_text_material_dark = 2131558608;
    public static final int abc_search_url_text = 2131558610;
    public static final int abc_secondary_text_material_light = 2131558612;
    public static final int abc_secondary_text_material_dark = 2131558611;

    /**
     * In this pair and the two that follow, dark and light differ by one with dark lower, for
     * example 2131558606 for dark and 2131558607 for light here.
     */
    public static final int abc_primary_text_disable_only_material_light = 2131558607;
    public static final int abc_primary_text_disable_only_material_dark = 2131558606;

    public static final int abc_background_cache_hint_selector_material_light = 2131558605;
    public static final int abc_background_cache_hint_selector_material_dark = 2131558604;

    public static final int swipe_delete_bg = 2131558536;
    public static final int line_drafts = 2131558482;
    public static final int txt_drafts_note = 2131558581;
    public static final int txt_drafts_time = 2131558582;
    public static final int txt_drafts_more = 2131558580;
    public static final int line_nor = 2131558484;
    public static final int bg_mid_nor = 2131558420;
    public static final int line_color = 2131558481;
    public static final int line_vertical_nor = 2131558487;
    public static final int color_f25552 = 2131558447;
    public static final int day_week = 2131558451;
    public static final int wheel_timebtn_pre = 2131558602;
    public static final int wheel_timebtn_nor = 2131558601;
    public static final int color_b6b6b6 = 2131558446;
    public static final int image_grid_item_bg = 2131558469;
    public static final int image_grid_stroke = 2131558470;
    public static final int image_pager_bg = 2131558471;

    /**
     * The disabled and normal switch_thumb entries occupy 2131558539 to 2131558542, whereas the
     * two switch_thumb_material entries are far away at 2131558615 and 2131558616.
     */
    public static final int switch_thumb_normal_material_light = 2131558542;
    public static final int switch_thumb_disabled_material_light = 2131558540;
    public static final int switch_thumb_material_light = 2131558616;
    public static final int switch_thumb_disabled_material_dark = 2131558539;
    public static final int switch_thumb_normal_material_dark = 2131558541;
    public static final int switch_thumb_material_dark = 2131558615;
    public static final int bright_foreground_material_dark = 2131558428;
    public static final int bright_foreground_material_light = 2131558429;
    public static final int primary_material_dark = 2131558512;
    public static final int primary_dark_material_dark = 2131558510;
    public static final int accent_material_dark = 2131558405;
    public static final int primary_text_default_material_dark = 2131558514;
    public static final int secondary_text_default_material_dark = 2131558523;
    public static final int primary_text_disabled_material_dark = 2131558516;
    public static final int secondary_text_disabled_material_dark = 2131558525;
    public static final int bright_foreground_inverse_material_dark = 2131558426;
    public static final int bright_foreground_inverse_material_light = 2131558427;
    public static final int bright_foreground_disabled_material_dark = 2131558424;
    public static final int bright_foreground_disabled_material_light = 2131558425;
    public static final int dim_foreground_material_dark = 2131558454;
    public static final int dim_foreground_material_light = 2131558455;
    public static final int dim_foreground_disabled_material_dark = 2131558452;
    public static final int dim_foreground_disabled_material_light = 2131558453;
    public static final int hint_foreground_material_dark = 2131558467;
    public static final int hint_foreground_material_light = 2131558468;

    public static final int background_material_light = 2131558412;
    public static final int background_material_dark = 2131558411;
    public static final int highlighted_text_material_light = 2131558466;
    public static final int highlighted_text_material_dark = 2131558465;
    public static final int button_material_light = 2131558432;
    public static final int button_material_dark = 2131558431;

    public static final int background_floating_material_light = 2131558410;
    public static final int background_floating_material_dark = 2131558409;
    public static final int link_text_material_light = 2131558489;
    public static final int link_text_material_dark = 2131558488;
    public static final int primary_material_light = 2131558513;
    public static final int primary_dark_material_light = 2131558511;
    public static final int accent_material_light = 2131558406;
    public static final int primary_text_default_material_light = 2131558515;
    public static final int secondary_text_default_material_light = 2131558524;
    public static final int primary_text_disabled_material_light = 2131558517;
    public static final int secondary_text_disabled_material_light = 2131558526;

    public static final int ripple_material_light = 2131558522;
    public static final int ripple_material_dark = 2131558521;
    /**
     * These five take the unbroken run 2131558491 to 2131558495, so any new value must avoid that
     * whole span.
     */
    public static final int material_blue_grey_800 = 2131558491;
    public static final int material_blue_grey_900 = 2131558492;
    public static final int material_blue_grey_950 = 2131558493;
    public static final int material_deep_teal_200 = 2131558494;
    public static final int material_deep_teal_500 = 2131558495;

    public static final int txt_regist_title = 2131558593;
    public static final int txt_text_nor = 2131558596;
    public static final int line_regist_nor = 2131558486;
    public static final int txt_label_nor = 2131558590;
    public static final int txt_add_picture_nor = 2131558568;
    public static final int txt_add_label = 2131558566;
    public static final int txt_add_note = 2131558567;
    public static final int bg_add_label = 2131558413;
    public static final int border_label_nor = 2131558422;
    public static final int border_more = 2131558423;
    public static final int line_add_note_nor = 2131558478;
    public static final int line_call_phone_color = 2131558479;
    public static final int line_call_phone_divider_color = 2131558480;
    public static final int bg_call_phone_color = 2131558418;
    public static final int background_about = 2131558408;
    public static final int line_about_nor = 2131558477;
    public static final int bg_mid_def = 2131558419;
    public static final int line_feedback_nor = 2131558483;
    public static final int txt_feedback = 2131558586;
    public static final int bg_bar_login = 2131558415;
    public static final int bg_bar_title = 2131558417;
    public static final int title_bg = 2131558561;
    public static final int txt_bar_bottom_line = 2131558571;
    public static final int txt_bar_bottom_nor = 2131558572;
    public static final int txt_bar_left_btn = 2131558574;
    public static final int txt_bar_right_btn = 2131558575;
    public static final int bg_addpage_layout = 2131558414;
    public static final int txt_addpage_btn = 2131558569;
    public static final int layout_sms_all = 2131558474;
    public static final int view_sms_line = 2131558598;
    public static final int txt_sms_all = 2131558594;
    public static final int txt_sms_time = 2131558595;
    public static final int txt_change_password_notice = 2131558577;
    public static final int bg_bar_select = 2131558416;
    public static final int txt_account_phone = 2131558565;
    public static final int txt_bar_title = 2131558576;
    public static final int color_333333 = 2131558443;
    public static final int color_4ac7af = 2131558444;
    public static final int color_555555 = 2131558445;
    public static final int txt_edit_hint = 2131558583;
    public static final int txt_bar_bottom_press = 2131558573;
    public static final int cb_txt_select = 2131558435;
    public static final int line_pop_client = 2131558485;
    public static final int txt_edit_regist_hint = 2131558585;
    /**
     * password_hint (2131558499), password_line_nor (2131558500) and password_nor (2131558501) are
     * consecutive, though declared here in a different order from their numbers.
     */
    public static final int password_nor = 2131558501;
    public static final int password_hint = 2131558499;
    public static final int password_line_nor = 2131558500;
    public static final int txt_edit_nor = 2131558584;

    public static final int txt_regist_phone_tips = 2131558592;
    public static final int txt_regist_green = 2131558591;

    public static final int check_img_cover = 2131558436;
    public static final int check_img_uncover = 2131558437;


    /**
     * Listed in descending numeric order, 2131558462 down to 2131558459, and the shadow entries
     * below likewise go from 2131558533 to 2131558531; reordering the declarations changes
     * nothing, because each value is fixed by its own literal.
     */
    public static final int fab_stroke_top_outer_color = 2131558462;
    public static final int fab_stroke_top_inner_color = 2131558461;
    public static final int fab_stroke_end_outer_color = 2131558460;
    public static final int fab_stroke_end_inner_color = 2131558459;
    public static final int shadow_start_color = 2131558533;
    public static final int shadow_mid_color = 2131558532;
    public static final int shadow_end_color = 2131558531;

    public static final int reside_menu_item_bg = 2131558520;

    public static final int swipe_menu_listview_client = 2131558538;
    public static final int swipe_menu_item_bg = 2131558537;

    public static final int edit_bg_color = 2131558457;
    public static final int selected_type_color = 2131558530;

    public static final int edit_add_label_hint = 2131558456;
    public static final int txt_client_filtrate = 2131558579;
    public static final int txt_clents_search = 2131558578;
    public static final int label_select = 2131558472;
    public static final int label_text_color = 2131558473;
    public static final int light_color = 2131558475;
    public static final int light_color_pressed = 2131558476;

    /**
     * calendar_title_week is 2131558434, one above calendar_day at 2131558433 on the next line.
     */
    public static final int calendar_title_week = 2131558434;
    public static final int calendar_day = 2131558433;
    public static final int current_day_week = 2131558449;
    public static final int selected_day_text = 2131558529;
    public static final int selected_day_background = 2131558528;
    public static final int month_day_label_text = 2131558496;
    public static final int normal_day = 2131558497;
    public static final int normal_month = 2131558498;
    public static final int weekends_day = 2131558600;
    public static final int day_dot = 2131558450;
    public static final int current_day_background = 2131558448;
    public static final int selected_day = 2131558527;
    public static final int txt_back_today = 2131558570;
    public static final int txt_week_title = 2131558597;
    public static final int week_name = 2131558599;

    public static final int little_circle = 2131558490;
    public static final int picker_bottom_bg = 2131558504;
    public static final int picker_selected_bg = 2131558506;
    /**
     * picker_text_120 holds the smallest of these three values, 2131558507, below picker_text_40
     * at 2131558508 and picker_text_80 at 2131558509, so the number inside a name does not rank
     * the values.
     */
    public static final int picker_text_40 = 2131558508;
    public static final int picker_text_80 = 2131558509;
    public static final int picker_text_120 = 2131558507;
    public static final int pickerPrimary = 2131558502;
    public static final int pickerPrimaryDark = 2131558503;

    public static final int snackbar_background_color = 2131558534;
    /**
     * As with color_16dcd1, the characters after the prefix are not the value; code reading
     * text_27C4A6 receives 2131558544.
     */
    public static final int text_27C4A6 = 2131558544;

    public static final int text_99959E = 2131558547;
    public static final int text_appoint_msg_text_color = 2131558549;

    public static final int client_info_text_color = 2131558438;
    public static final int text_detail_color = 2131558554;
    public static final int text_detail_label_color = 2131558555;
    public static final int text_notes_color = 2131558557;
    public static final int text_notes_date_color = 2131558558;
    public static final int text_appoint_dir_line_color = 2131558548;
    public static final int time_line_color = 2131558560;
    public static final int text_time_line_date_color = 2131558559;

    public static final int picker_pager_bg = 2131558505;
    public static final int text_2CD6B5 = 2131558545;
    public static final int text_call_phone_title_color = 2131558550;
    public static final int text_event_color = 2131558556;
    public static final int text_443A3B = 2131558546;
    public static final int text_color_3 = 2131558551;
    public static final int text_color_5 = 2131558552;
    public static final int text_color_hint = 2131558553;

    public static final int touch_color = 2131558562;
    public static final int radio_btn = 2131558518;

    /**
     * Follows the same dark-below-light pairing as the abc_ pairs, with 2131558613 for dark and
     * 2131558614 for light.
     */
    public static final int mcv_text_date_light = 2131558614;
    public static final int mcv_text_date_dark = 2131558613;

    /**
     * The last group spans 2131558430 to 2131558589; being compile-time constants, any of these
     * fields can serve as a switch case label, and two fields sharing one value could not both
     * label cases in the same switch.
     */
    public static final int btn_green = 2131558430;
    public static final int error_color = 2131558458;
    public static final int splash_background = 2131558535;
    public static final int textCursorDrawable = 2131558543;
    public static final int txt_item_body = 2131558587;
    public static final int txt_item_head = 2131558588;
    public static final int txt_item_strike = 2131558589;
}
