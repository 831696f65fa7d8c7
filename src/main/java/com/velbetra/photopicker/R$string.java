/*
 * Maps string names to int handles for text lookups. The inline group holds the abc_ and
 * status-bar entries plus some picker_ texts, and nine more picker_ strings are blank finals set
 * in the static initializer. All values are fixed numbers that nothing in the class reads or
 * changes.
 */
package com.velbetra.photopicker;

public final class R$string {
    /**
     * Values follow name order, not numeric order: abc_action_bar_home_description_format below is
     * 2131230752, above this entry's 2131230720 and the 2131230721 after it.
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
    /**
     * The inline picker_ handles interleave with block-assigned ones; for example
     * picker_confirm_to_delete (2131230740) falls between picker_confirm (2131230739) and
     * picker_delete (2131230741).
     */
    public static final int picker_confirm = 2131230739;
    public static final int picker_delete = 2131230741;
    public static final int picker_deleted_a_photo = 2131230742;
    public static final int picker_done = 2131230743;
    public static final int picker_selected = 2131230749;
    public static final int picker_undo = 2131230750;
    public static final int status_bar_notification_info_overflow = 2131230926;

    /**
     * The extra space after int is only formatting; these blank finals are not compile-time
     * constants and are read from R$string whenever they are used.
     */
    public static final int  picker_all_image;
    public static final int  picker_cancel;
    public static final int  picker_confirm_to_delete;
    public static final int  picker_done_with_count;
    public static final int  picker_image_count;
    public static final int  picker_image_index;
    public static final int  picker_images;
    public static final int  picker_over_max_count_tips;
    public static final int  picker_yes;

    static {
        // Runs once, on first initialization of R$string; together with the inline picker_ fields
        // these values cover every number from 2131230737 to 2131230751, with none repeated.
        picker_all_image          = 2131230737;
        picker_cancel             = 2131230738;
        picker_confirm_to_delete  = 2131230740;
        picker_done_with_count    = 2131230744;
        picker_image_count        = 2131230745;
        picker_image_index        = 2131230746;
        picker_images             = 2131230747;
        picker_over_max_count_tips= 2131230748;
        picker_yes                = 2131230751;
    }

}
