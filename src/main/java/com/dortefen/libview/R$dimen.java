/*
 * Maps each name to a fixed int identifier of an Android resource, in the generated R-class
 * layout. Most fields carry their value on the declaration, so they are compile-time constants
 * that javac copies into every class that reads them. Four are blank finals filled in by the
 * static block at the end, so they are read at run time, and reading one forces this class to
 * initialize. Nothing here computes anything: each int is a key for a resource, not the resource's
 * value itself.
 */
package com.dortefen.libview;

/**
 * Final, so it cannot be subclassed, and it declares no methods, so its only behaviour is storing
 * static fields and running the one static initializer.
 */
public final class R$dimen
{
	/**
	 * Fields are in alphabetical order but their values are not: this first entry is 0x7f09000c,
	 * while abc_alert_dialog_button_bar_height further down holds 0x7f090000. No code may derive
	 * one identifier from another by adding offsets or by counting positions in the file.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f09000c;
	public static final int abc_action_bar_default_height_material = 0x7f090001;
	public static final int abc_action_bar_default_padding_material = 0x7f090002;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090018;
	public static final int abc_action_bar_navigation_padding_start_material = 0x7f09000d;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f09000e;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f090019;
	public static final int abc_action_bar_progress_bar_size = 0x7f090003;
	public static final int abc_action_bar_stacked_max_height = 0x7f09001a;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f09001b;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f09001c;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f09001d;
	public static final int abc_action_button_min_height_material = 0x7f09001e;
	public static final int abc_action_button_min_width_material = 0x7f09001f;
	public static final int abc_action_button_min_width_overflow_material = 0x7f090020;
	public static final int abc_alert_dialog_button_bar_height = 0x7f090000;
	public static final int abc_button_inset_horizontal_material = 0x7f090021;
	public static final int abc_button_inset_vertical_material = 0x7f090022;
	public static final int abc_button_padding_horizontal_material = 0x7f090023;
	public static final int abc_button_padding_vertical_material = 0x7f090024;
	public static final int abc_config_prefDialogWidth = 0x7f090006;
	public static final int abc_control_corner_material = 0x7f090025;
	public static final int abc_control_inset_material = 0x7f090026;
	public static final int abc_control_padding_material = 0x7f090027;
	public static final int abc_dialog_list_padding_vertical_material = 0x7f090028;
	public static final int abc_dialog_min_width_major = 0x7f090029;
	public static final int abc_dialog_min_width_minor = 0x7f09002a;
	public static final int abc_dialog_padding_material = 0x7f09002b;
	public static final int abc_dialog_padding_top_material = 0x7f09002c;
	public static final int abc_disabled_alpha_material_dark = 0x7f09002d;
	public static final int abc_disabled_alpha_material_light = 0x7f09002e;
	public static final int abc_dropdownitem_icon_width = 0x7f09002f;
	public static final int abc_dropdownitem_text_padding_left = 0x7f090030;
	public static final int abc_dropdownitem_text_padding_right = 0x7f090031;
	public static final int abc_edit_text_inset_bottom_material = 0x7f090032;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f090033;
	public static final int abc_edit_text_inset_top_material = 0x7f090034;
	public static final int abc_floating_window_z = 0x7f090035;
	public static final int abc_list_item_padding_horizontal_material = 0x7f090036;
	public static final int abc_panel_menu_list_width = 0x7f090037;
	public static final int abc_search_view_preferred_width = 0x7f090038;
	public static final int abc_search_view_text_min_width = 0x7f090007;
	public static final int abc_switch_padding = 0x7f090016;
	public static final int abc_text_size_body_1_material = 0x7f090039;
	public static final int abc_text_size_body_2_material = 0x7f09003a;
	public static final int abc_text_size_button_material = 0x7f09003b;
	public static final int abc_text_size_caption_material = 0x7f09003c;
	public static final int abc_text_size_display_1_material = 0x7f09003d;
	public static final int abc_text_size_display_2_material = 0x7f09003e;
	public static final int abc_text_size_display_3_material = 0x7f09003f;
	public static final int abc_text_size_display_4_material = 0x7f090040;
	public static final int abc_text_size_headline_material = 0x7f090041;
	public static final int abc_text_size_large_material = 0x7f090042;
	public static final int abc_text_size_medium_material = 0x7f090043;
	public static final int abc_text_size_menu_material = 0x7f090044;
	public static final int abc_text_size_small_material = 0x7f090045;
	public static final int abc_text_size_subhead_material = 0x7f090046;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f090004;
	public static final int abc_text_size_title_material = 0x7f090047;
	public static final int abc_text_size_title_material_toolbar = 0x7f090005;
	/**
	 * The unprefixed names follow the abc_ block only because of alphabetical sorting. Values now
	 * jump with wide gaps, for example 0x7f090055 here against 0x7f090047 two lines up, so
	 * adjacent names need not have adjacent values.
	 */
	public static final int appbar_elevation = 0x7f090055;
	public static final int calendar_day = 0x7f090065;
	public static final int calendar_lunar_day = 0x7f090066;
	public static final int dialog_fixed_height_major = 0x7f090008;
	public static final int dialog_fixed_height_minor = 0x7f090009;
	public static final int dialog_fixed_width_major = 0x7f09000a;
	public static final int dialog_fixed_width_minor = 0x7f09000b;
	public static final int disabled_alpha_material_dark = 0x7f090077;
	public static final int disabled_alpha_material_light = 0x7f090078;
	public static final int fab_border_width = 0x7f090088;
	public static final int fab_content_size = 0x7f090089;
	public static final int fab_elevation = 0x7f09008a;
	public static final int fab_size_mini = 0x7f09008b;
	public static final int fab_size_normal = 0x7f09008c;
	public static final int fab_translation_z_pressed = 0x7f09008d;
	public static final int half_dp = 0x7f09008e;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f09009d;
	/**
	 * These four are declared without an initializer, so they are blank finals. Each must be
	 * assigned exactly once in the static block, and because the declaration has no constant
	 * initializer they are not compile-time constants. So case R$dimen.materialcanlend_day_size
	 * will not compile as a switch label, while case R$dimen.half_dp will, and reading one of
	 * these four from another class runs this class's static initializer first.
	 */
	public static final int materialcanlend_day_mar_top;
	public static final int materialcanlend_day_size;
	public static final int materialcanlend_lunar_mar_top;
	public static final int materialcanlend_lunar_size;
	/**
	 * These are initialized constants again, which javac inlines into readers. A new value written
	 * here, such as a replacement for 0x7f0900b1, reaches an already compiled caller only once
	 * that caller is recompiled.
	 */
	public static final int navigation_elevation = 0x7f0900b1;
	public static final int navigation_icon_padding = 0x7f0900b2;
	public static final int navigation_icon_size = 0x7f0900b3;
	public static final int navigation_max_width = 0x7f0900b4;
	public static final int navigation_padding_bottom = 0x7f0900b5;
	public static final int navigation_padding_top_default = 0x7f090017;
	public static final int navigation_separator_vertical_padding = 0x7f0900b6;
	public static final int notification_large_icon_height = 0x7f0900ca;
	public static final int notification_large_icon_width = 0x7f0900cb;
	public static final int notification_subtext_size = 0x7f0900cc;
	public static final int password_height = 0x7f0900d0;
	public static final int snackbar_action_inline_max_width = 0x7f09000f;
	public static final int snackbar_background_corner_radius = 0x7f090010;
	public static final int snackbar_elevation = 0x7f0900d4;
	public static final int snackbar_extra_spacing_horizontal = 0x7f090011;
	public static final int snackbar_max_width = 0x7f090012;
	public static final int snackbar_min_width = 0x7f090013;
	public static final int snackbar_padding_horizontal = 0x7f0900d5;
	public static final int snackbar_padding_vertical = 0x7f0900d6;
	public static final int snackbar_padding_vertical_2lines = 0x7f090014;
	public static final int snackbar_text_size = 0x7f0900d7;
	public static final int tab_max_width = 0x7f0900db;
	public static final int tab_min_width = 0x7f090015;
	public static final int txt_pad_left = 0x7f0900fb;
	public static final int txt_pad_right = 0x7f0900fc;
	public static final int week_day_side_length = 0x7f09010e;
	public static final int week_item_lunar_mar_top = 0x7f09010f;
	public static final int week_item_mar_top = 0x7f090110;
	public static final int week_name = 0x7f090111;
	public static final int weekview_height = 0x7f090112;

	/**
	 * Runs once, when the JVM initializes the class. For outside readers that happens on the first
	 * read of one of the four blank finals, not on reads of the constants above, since those reads
	 * were inlined at compile time.
	 */
	static
	{
		// The order of these assignments does not matter, because none of them reads another
		// field. Removing any one line makes the class fail to compile, because a blank static
		// final must be definitely assigned by the end of the initializer.
		materialcanlend_day_mar_top = 0x7f0900ad;
		materialcanlend_day_size = 0x7f0900ae;
		materialcanlend_lunar_mar_top = 0x7f0900af;
		materialcanlend_lunar_size = 0x7f0900b0;
	}
}
