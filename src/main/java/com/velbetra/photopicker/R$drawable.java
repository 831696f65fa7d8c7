/*
 * Maps drawable names to int handles meant for Android resource lookups; each public static final
 * int holds one identifier, and nothing in the class computes or changes them. Most values are
 * constant expressions written inline. Three of them (camera, ic_broken_image_black_48dp,
 * ic_photo_black_48dp) are blank finals that the static initializer at the end fills in. That
 * split matters to callers: inline constants are copied into referencing classes at compile time,
 * while the three blank finals are read from this class at run time, after it is initialized.
 */
package com.velbetra.photopicker;

/**
 * Final, with only static members, so it acts as a namespace; there is no state to set up, and a
 * lookup is a plain field read.
 */
public final class R$drawable {
    /**
     * The abc_ entries form one unbroken ascending run from 2130837504 to 2130837562, each one
     * apart; callers should still use the field names rather than arithmetic on the values.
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
     * After the abc_ run the values jump (2130837574 here), so the ids are not dense; a gap in the
     * numbers does not mean a field is absent.
     */
    public static final int bg_material_item = 2130837574;
    /**
     * Blank final with no value here, so it is not a constant expression and cannot appear as a
     * switch case label; the static block below gives it 2130837597.
     */
    public static final int camera;
    public static final int checkbox_btn = 2130837600;
    public static final int checkbox_marked = 2130837601;
    public static final int ic_arrow_left_white_24dp = 2130837609;
    /**
     * Like camera, this is assigned in the static block (2130837610), which places it numerically
     * between the inline values 2130837609 and 2130837611 around it.
     */
    public static final int ic_broken_image_black_48dp;
    public static final int ic_camera_black_48dp = 2130837611;
    public static final int ic_camera_grey600_48dp = 2130837612;
    public static final int ic_checkbox_blank_grey600_24dp = 2130837613;
    public static final int ic_delete_black_24dp = 2130837614;
    public static final int ic_delete_grey600_24dp = 2130837615;
    public static final int ic_delete_white_24dp = 2130837616;
    /**
     * Assigned 2130837617 in the static block, not inline.
     */
    public static final int ic_photo_black_48dp;
    public static final int menu_add = 2130837639;
    public static final int menu_delete = 2130837640;
    /**
     * Declared before photo_bg but holds the much higher 2130837792 against 2130837641;
     * declaration order says nothing about numeric order.
     */
    public static final int notification_template_icon_bg = 2130837792;
    public static final int photo_bg = 2130837641;
    public static final int photo_checkbox_bg = 2130837642;

    static {
        // Java requires every blank static final to be assigned exactly once during class
        // initialization, so deleting a line here or adding a second assignment fails to compile;
        // the values exist once R$drawable is first initialized.
        camera = 2130837597;
        ic_broken_image_black_48dp = 2130837610;
        ic_photo_black_48dp = 2130837617;
    }
}
