/*
 * Holds layout handles meant for inflating views. The abc_, notification_ and select_dialog
 * entries, plus picker_title_bar, are inline constants, while five other picker layouts are blank
 * finals assigned in the static initializer. Inline values range from 2130968576 to 2130968709
 * with gaps, and all five block values fall inside that range. Nothing in the class changes a
 * value after initialization.
 */
package com.velbetra.photopicker;

public final class R$layout {
    /**
     * The abc_ entries run without gaps from 2130968576 to 2130968600, one value per field.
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
     * The notification_ values continue from 2130968682 to 2130968689; picker_title_bar's
     * 2130968692 comes right after the block-assigned picker_item_pager at 2130968691.
     */
    public static final int notification_media_action = 2130968682;
    public static final int notification_media_cancel_action = 2130968683;
    public static final int notification_template_big_media = 2130968684;
    public static final int notification_template_big_media_narrow = 2130968685;
    public static final int notification_template_lines = 2130968686;
    public static final int notification_template_media = 2130968687;
    public static final int notification_template_part_chronometer = 2130968688;
    public static final int notification_template_part_time = 2130968689;
    public static final int picker_title_bar = 2130968692;
    public static final int select_dialog_item_material = 2130968706;
    public static final int select_dialog_multichoice_material = 2130968707;
    public static final int select_dialog_singlechoice_material = 2130968708;
    public static final int support_simple_spinner_dropdown_item = 2130968709;

    /**
     * Not constant expressions: a reading goes through R$layout at run time, and a switch over
     * layout ids cannot use these as case labels.
     */
    public static final int fragment_photo_picker;
    public static final int item_directory;
    public static final int item_photo;
    public static final int picker_fragment_image_pager;
    public static final int picker_item_pager;


    static {
        // Each of the five blank finals above must get exactly one assignment here; leaving one
        // out is a compile error, not a silent zero default.
        fragment_photo_picker        = 2130968658;
        item_directory               = 2130968664;
        item_photo                   = 2130968672;
        picker_fragment_image_pager  = 2130968690;
        picker_item_pager            = 2130968691;
    }
}
