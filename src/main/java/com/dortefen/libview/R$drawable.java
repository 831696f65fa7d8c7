/*
 * Maps drawable resource names to int identifiers in the same shape as the dimension class: sorted
 * names, unsorted values and a static block at the end. Most fields have constant initializers
 * that javac inlines into readers. Eight are blank finals assigned in that block, which makes them
 * non-constant, unusable as switch labels or annotation values, and read at run time, so touching
 * one initializes the class.
 */
package com.dortefen.libview;

/**
 * It has no methods and no explicit constructor, so it is only a holder for its static fields and
 * their single initializer.
 */
public final class R$drawable
{
	/**
	 * For the abc_ block, values run in step with the names, from 0x7f020000 here up to 0x7f02003a
	 * at abc_textfield_search_material. That holds only for this block.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
	public static final int abc_btn_borderless_material = 0x7f020001;
	public static final int abc_btn_check_material = 0x7f020002;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;
	public static final int abc_btn_default_mtrl_shape = 0x7f020005;
	public static final int abc_btn_radio_material = 0x7f020006;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
	public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;
	public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
	public static final int abc_cab_background_internal_bg = 0x7f02000d;
	public static final int abc_cab_background_top_material = 0x7f02000e;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
	public static final int abc_dialog_material_background_dark = 0x7f020010;
	public static final int abc_dialog_material_background_light = 0x7f020011;
	public static final int abc_edit_text_material = 0x7f020012;
	public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;
	public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;
	public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;
	public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;
	public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;
	public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;
	public static final int abc_item_background_holo_dark = 0x7f02001f;
	public static final int abc_item_background_holo_light = 0x7f020020;
	public static final int abc_list_divider_mtrl_alpha = 0x7f020021;
	public static final int abc_list_focused_holo = 0x7f020022;
	public static final int abc_list_longpressed_holo = 0x7f020023;
	public static final int abc_list_pressed_holo_dark = 0x7f020024;
	public static final int abc_list_pressed_holo_light = 0x7f020025;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;
	public static final int abc_list_selector_disabled_holo_light = 0x7f020029;
	public static final int abc_list_selector_holo_dark = 0x7f02002a;
	public static final int abc_list_selector_holo_light = 0x7f02002b;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;
	public static final int abc_popup_background_mtrl_mult = 0x7f02002d;
	public static final int abc_ratingbar_full_material = 0x7f02002e;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;
	public static final int abc_spinner_textfield_background_material = 0x7f020030;
	public static final int abc_switch_thumb_material = 0x7f020031;
	public static final int abc_switch_track_mtrl_alpha = 0x7f020032;
	public static final int abc_tab_indicator_material = 0x7f020033;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;
	public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;
	public static final int abc_textfield_search_material = 0x7f02003a;
	/**
	 * From here the sequence has gaps: 0x7f02003c follows 0x7f02003a, and no field here holds
	 * 0x7f02003b. Positions in the file are therefore not offsets into any range.
	 */
	public static final int bg_back_today = 0x7f02003c;
	public static final int bg_dot_day = 0x7f02003f;
	public static final int bg_select_day = 0x7f02004b;
	public static final int btn_see_password = 0x7f02005c;
	public static final int corner_background = 0x7f020065;
	public static final int fab_background = 0x7f020066;
	public static final int gray_line_background = 0x7f020067;
	public static final int gray_line_touch_background = 0x7f020068;
	/**
	 * These are blank finals with no value on the declaration, so each gets its one assignment in
	 * the static block below. A second assignment, or none at all, is a compile error.
	 */
	public static final int kemi_zhuce_biyan;
	public static final int kemi_zhuce_biyan_bai;
	public static final int kemi_zhuce_zhengyan;
	public static final int kemi_zhuce_zhengyan_bai;
	public static final int loading_dialog_bg = 0x7f020082;
	public static final int loading_dialog_cancel = 0x7f020083;
	/**
	 * Also blank finals, assigned 0x7f020085 and 0x7f020086 below. Code reading them compiles to a
	 * field read rather than an inlined number, so a new value here reaches callers without
	 * recompiling them.
	 */
	public static final int mcv_action_next;
	public static final int mcv_action_previous;
	/**
	 * Value order breaks again: 0x7f020120 sits before picker_cancel at 0x7f02008b, and it is the
	 * highest identifier in this class.
	 */
	public static final int notification_template_icon_bg = 0x7f020120;
	public static final int picker_cancel = 0x7f02008b;
	public static final int picker_comfirm = 0x7f02008c;
	public static final int picker_view_bg_above_timepicker = 0x7f02008d;
	public static final int picker_view_bg_line_timepicker = 0x7f02008e;
	public static final int picker_view_wheel_timebtn = 0x7f02008f;
	/**
	 * Blank finals sit between constants, and nothing visible in the names shows which form a
	 * field has. Check each field's form before using it where a constant expression is required.
	 */
	public static final int picker_view_wheel_val;
	public static final int reside_menu_shadow;
	public static final int snackbar_background = 0x7f0200a3;
	public static final int touch_drawable = 0x7f0200a4;
	public static final int touch_drawable_gray_border = 0x7f0200a5;
	public static final int wb_xj_kh_search = 0x7f0200be;
	public static final int wb_xj_loding_neiyuan = 0x7f0200c2;
	public static final int wb_xj_login_icon_eye = 0x7f0200c6;
	public static final int wb_xj_login_icon_eye_grey = 0x7f0200c7;
	public static final int wb_xj_login_icon_eye_grey_select = 0x7f0200c8;
	public static final int wb_xj_login_icon_eye_select = 0x7f0200c9;
	public static final int wb_xj_sy_hjt = 0x7f0200df;
	public static final int wbxj_calendar_today = 0x7f020108;

	/**
	 * Assigns the eight blank finals once during class initialization. The lines are independent
	 * of each other, so their order only has to keep exactly one assignment per field.
	 */
	static
	{
		kemi_zhuce_biyan = 0x7f02007c;
		kemi_zhuce_biyan_bai = 0x7f02007d;
		kemi_zhuce_zhengyan = 0x7f02007e;
		kemi_zhuce_zhengyan_bai = 0x7f02007f;
		mcv_action_next = 0x7f020085;
		mcv_action_previous = 0x7f020086;
		picker_view_wheel_val = 0x7f020090;
		reside_menu_shadow = 0x7f02009b;
	}
}
