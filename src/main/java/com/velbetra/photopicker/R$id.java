/*
 * Holds view and attribute-value identifiers as int handles, most of them inline constants and the
 * rest blank finals assigned by the closing static initializer. The inline group is listed by
 * name, and the static block sets its fields in groups separated by blank lines that mirror the
 * field declarations. Because the block-assigned fields are not compile-time constants, references
 * to them resolve at run time instead of being folded into the caller, and they cannot serve as
 * switch labels. No field is ever reassigned after initialization.
 */
package com.velbetra.photopicker;

/**
 * Final class of static fields only; reading an id never needs an instance.
 */
public final class R$id {

    /**
     * The inline values are ordered by name, not by number: action0 is 2131690010 while action_bar
     * right below is 2131689613.
     */
    public static final int action0 = 2131690010;
    public static final int action_bar = 2131689613;
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689612;
    public static final int action_bar_root = 2131689608;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689585;
    public static final int action_bar_title = 2131689584;
    public static final int action_context_bar = 2131689614;
    public static final int action_divider = 2131690014;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689610;
    public static final int action_mode_bar_stub = 2131689609;
    public static final int action_mode_close_button = 2131689586;
    public static final int activity_chooser_view_content = 2131689587;
    public static final int alertTitle = 2131689597;
    public static final int always = 2131689567;
    public static final int beginning = 2131689553;
    public static final int buttonPanel = 2131689603;
    public static final int cancel_action = 2131690011;
    public static final int checkbox = 2131689605;
    public static final int chronometer = 2131690017;
    public static final int collapseActionView = 2131689568;
    public static final int contentPanel = 2131689598;
    public static final int custom = 2131689602;
    public static final int customPanel = 2131689601;
    public static final int decor_content_parent = 2131689611;
    public static final int default_activity_button = 2131689590;
    public static final int dialog = 2131689574;
    public static final int disableHome = 2131689521;
    public static final int dropdown = 2131689575;
    public static final int edit_query = 2131689615;
    public static final int end = 2131689544;
    public static final int end_padder = 2131690022;
    public static final int expand_activities_button = 2131689588;
    public static final int expanded_menu = 2131689604;
    public static final int home = 2131689476;
    public static final int homeAsUp = 2131689522;
    public static final int icon = 2131689592;
    public static final int ifRoom = 2131689569;
    public static final int image = 2131689589;
    public static final int info = 2131690021;
    public static final int item_touch_helper_previous_elevation = 2131689477;
    public static final int line1 = 2131690015;
    public static final int line3 = 2131690019;
    public static final int listMode = 2131689518;
    public static final int list_item = 2131689591;
    public static final int media_actions = 2131690013;
    public static final int middle = 2131689554;
    public static final int multiply = 2131689579;
    public static final int never = 2131689570;
    public static final int none = 2131689523;
    public static final int normal = 2131689519;
    public static final int parentPanel = 2131689594;
    public static final int progress_circular = 2131689479;
    public static final int progress_horizontal = 2131689480;
    public static final int radio = 2131689607;
    public static final int screen = 2131689580;
    public static final int scrollView = 2131689599;
    public static final int search_badge = 2131689617;
    public static final int search_bar = 2131689616;
    public static final int search_button = 2131689618;
    public static final int search_close_btn = 2131689623;
    public static final int search_edit_frame = 2131689619;
    public static final int search_go_btn = 2131689625;
    public static final int search_mag_icon = 2131689620;
    public static final int search_plate = 2131689621;
    public static final int search_src_text = 2131689622;
    public static final int search_voice_btn = 2131689626;
    public static final int select_dialog_listview = 2131689627;
    public static final int shortcut = 2131689606;
    public static final int showCustom = 2131689524;
    public static final int showHome = 2131689525;
    public static final int showTitle = 2131689526;
    public static final int split_action_bar = 2131689483;
    public static final int src_atop = 2131689581;
    public static final int src_in = 2131689582;
    public static final int src_over = 2131689583;
    public static final int status_bar_latest_event_content = 2131690012;
    public static final int submit_area = 2131689624;
    public static final int tabMode = 2131689520;
    public static final int text = 2131690020;
    public static final int text2 = 2131690018;
    public static final int textSpacerNoButtons = 2131689600;
    public static final int time = 2131690016;
    public static final int title = 2131689593;
    public static final int title_template = 2131689596;
    public static final int topPanel = 2131689595;
    public static final int up = 2131689484;
    public static final int useLogo = 2131689527;
    public static final int withText = 2131689571;
    public static final int wrap_content = 2131689578;

    /**
     * Blank finals from here on get their values in the static block; each must be assigned there
     * exactly once, or the class fails to compile.
     */
    public static final int button;

    /**
     * These four get 2131690025, 2131690023, 2131690024 and 2131689939, so even within one group
     * the numbers do not follow declaration order.
     */
    public static final int layout_select_bar;
    public static final int title_select;
    public static final int vp_photos;
    public static final int rv_photos;

    public static final int iv_dir_cover;
    public static final int tv_dir_name;
    public static final int tv_dir_count;

    /**
     * In the static block these three take consecutive values, 2131689992, 2131689993 and
     * 2131689994.
     */
    public static final int iv_photo;
    public static final int layout_check_img;
    public static final int v_selected;

    public static final int iv_pager;
    public static final int chb_select_pic;
    /**
     * Inline constant among blank finals: the title-bar fields span 2131690028 to 2131690033 with
     * inline and block-assigned values interleaved, so moving a field between the two styles
     * changes whether callers inline it, not its number.
     */
    public static final int layout_title_bar_left = 2131690028;
    public static final int txt_title_bar_left;
    public static final int back_img;
    public static final int layout_title_bar_right = 2131690031;
    public static final int btn_title_bar_right;
    public static final int btn_title_bar_delete;

    static {

        // These assignments run once, when R$id is first initialized; the column alignment and
        // blank lines are only formatting.
        button             = 2131689940;

        layout_select_bar  = 2131690025;
        title_select = 2131690023;
        vp_photos = 2131690024;
        rv_photos = 2131689939;

        iv_dir_cover       = 2131689970;
        tv_dir_name        = 2131689971;
        tv_dir_count       = 2131689972;

        iv_photo           = 2131689992;
        layout_check_img   = 2131689993;
        v_selected         = 2131689994;

        // iv_pager (2131690027) and chb_select_pic (2131690026) sit just below
        // layout_title_bar_left (2131690028), continuing the same numeric run.
        iv_pager           = 2131690027;
        chb_select_pic     = 2131690026;
        txt_title_bar_left = 2131690030;
        back_img           = 2131690029;
        btn_title_bar_right = 2131690032;
        btn_title_bar_delete = 2131690033;
    }
}
