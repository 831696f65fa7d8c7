/*
 * Declares a table of named int constants and nothing else: no methods, no instances and no
 * changing state. Every value lies between 2131689472 (0x7F0F0000) and 2131690212 (0x7F0F02E4), so
 * all values share the upper sixteen bits 0x7F0F and differ only in the low part. Fields are
 * listed by name in ASCII order, capitalised names first, but their values follow a separate
 * order, so a field's position in the listing says nothing about its size. Related names often
 * take consecutive values, as the comments below trace.
 */
package com.dortefen.libbase;

/**
 * The class is final and every member is static, so it cannot be subclassed and code reads the
 * fields through the class name without an instance. Each field is a static final int set from a
 * literal, which makes it a compile-time constant. The compiler copies the number into any class
 * that uses it, so that class keeps the old number until it is itself recompiled after a change
 * here. The same property lets these names serve as case labels in a switch.
 */
public final class R$id {
  /**
   * BallBeat starts a run of 28 names, ending with TriangleSkewSpin, whose values rise by one in
   * listing order from 2131689490 to 2131689517. For example, the tenth, BallRotate, is 2131689490
   * + 9 = 2131689499.
   */
  public static final int BallBeat = 2131689490;
  public static final int BallClipRotate = 2131689491;
  public static final int BallClipRotateMultiple = 2131689492;
  public static final int BallClipRotatePulse = 2131689493;
  public static final int BallGridBeat = 2131689494;
  public static final int BallGridPulse = 2131689495;
  public static final int BallPulse = 2131689496;
  public static final int BallPulseRise = 2131689497;
  public static final int BallPulseSync = 2131689498;
  public static final int BallRotate = 2131689499;
  public static final int BallScale = 2131689500;
  public static final int BallScaleMultiple = 2131689501;
  public static final int BallScaleRipple = 2131689502;
  public static final int BallScaleRippleMultiple = 2131689503;
  public static final int BallSpinFadeLoader = 2131689504;
  public static final int BallTrianglePath = 2131689505;
  public static final int BallZigZag = 2131689506;
  public static final int BallZigZagDeflect = 2131689507;
  public static final int CubeTransition = 2131689508;
  public static final int LineScale = 2131689509;
  public static final int LineScaleParty = 2131689510;
  public static final int LineScalePulseOut = 2131689511;
  public static final int LineScalePulseOutRapid = 2131689512;
  public static final int LineSpinFadeLoader = 2131689513;
  public static final int Pacman = 2131689514;
  public static final int SemiCircleSpin = 2131689515;
  public static final int SquareSpin = 2131689516;
  public static final int TriangleSkewSpin = 2131689517;
  /**
   * action0 is where the listing turns to lower-case names, and it shows that value order and name
   * order differ: it holds 2131690010, well above the 2131689613 of action_bar just below it.
   */
  public static final int action0 = 2131690010;
  
  public static final int action_bar = 2131689613;
  
  public static final int action_bar_activity_content = 2131689472;
  
  public static final int action_bar_container = 2131689612;
  
  public static final int action_bar_root = 2131689608;
  
  public static final int action_bar_spinner = 2131689473;
  
  /**
   * action_bar_title (2131689584) and action_bar_subtitle (2131689585) are adjacent values, with
   * the title first, even though the listing puts the subtitle first.
   */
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
  
  /**
   * The four alarm_ names occupy 2131689628 to 2131689631 in the order title, content, cancel,
   * confirm, which is not their alphabetical order here.
   */
  public static final int alarm_cancel = 2131689630;
  
  public static final int alarm_confirm = 2131689631;
  
  public static final int alarm_content = 2131689629;
  
  public static final int alarm_line = 2131689651;
  
  public static final int alarm_title = 2131689628;
  
  public static final int alertTitle = 2131689597;
  
  public static final int all = 2131689555;
  
  public static final int always = 2131689567;
  
  public static final int back = 2131689528;
  
  /**
   * The base_dialog_ names run from 2131689873 to 2131689878 in the order title, content_layout,
   * content, cancel, divider_line, confirm. txt_select_1 and txt_select_2 continue the run at
   * 2131689879 and 2131689880.
   */
  public static final int base_dialog_cancel = 2131689876;
  
  public static final int base_dialog_confirm = 2131689878;
  
  public static final int base_dialog_content = 2131689875;
  
  public static final int base_dialog_content_layout = 2131689874;
  
  public static final int base_dialog_divider_line = 2131689877;
  
  public static final int base_dialog_title = 2131689873;
  
  public static final int beginning = 2131689553;
  
  public static final int bottom = 2131689538;
  
  public static final int btnCancel = 2131690037;
  
  public static final int btnSubmit = 2131690038;
  
  public static final int buttonPanel = 2131689603;
  
  public static final int cancel_action = 2131690011;
  
  public static final int center = 2131689539;
  
  public static final int center_horizontal = 2131689540;
  
  public static final int center_vertical = 2131689541;
  
  public static final int checkbox = 2131689605;
  
  public static final int chronometer = 2131690017;
  
  public static final int clip_horizontal = 2131689542;
  
  public static final int clip_vertical = 2131689543;
  
  public static final int close = 2131689529;
  
  public static final int collapseActionView = 2131689568;
  
  public static final int contentPanel = 2131689598;
  
  public static final int custom = 2131689602;
  
  public static final int customPanel = 2131689601;
  
  /**
   * date closes a run of seven consecutive values that follows calendar order rather than the
   * listing: year_tv 2131690041, year 2131690042, month 2131690043, day 2131690044, hour
   * 2131690045, min 2131690046, date 2131690047.
   */
  public static final int date = 2131690047;
  
  public static final int day = 2131690044;
  
  public static final int decor_content_parent = 2131689611;
  
  public static final int decorated_disabled = 2131689556;
  
  public static final int default_activity_button = 2131689590;
  
  public static final int defaults = 2131689557;
  
  public static final int dialog = 2131689574;
  
  public static final int disableHome = 2131689521;
  
  public static final int drawer = 2131689530;
  
  public static final int dropdown = 2131689575;
  
  public static final int edit_query = 2131689615;
  
  public static final int end = 2131689544;
  
  public static final int end_padder = 2131690022;
  
  public static final int enterAlways = 2131689532;
  
  public static final int enterAlwaysCollapsed = 2131689533;
  
  public static final int et_searchview_content = 2131690071;
  
  public static final int exitUntilCollapsed = 2131689534;
  
  public static final int expand_activities_button = 2131689588;
  
  public static final int expanded_menu = 2131689604;
  
  public static final int fill = 2131689545;
  
  public static final int fill_horizontal = 2131689546;
  
  public static final int fill_vertical = 2131689547;
  
  public static final int fixed = 2131689576;
  
  public static final int fri_layout = 2131690211;
  
  /**
   * The seven bare weekday names take 2131689560 to 2131689566, and here value order matches
   * alphabetical order: friday is 2131689560, monday 2131689561, and so on up to wednesday at
   * 2131689566.
   */
  public static final int friday = 2131689560;
  
  public static final int gray = 2131689572;
  
  public static final int home = 2131689476;
  
  public static final int homeAsUp = 2131689522;
  
  public static final int hour = 2131690045;
  
  public static final int icon = 2131689592;
  
  public static final int ifRoom = 2131689569;
  
  /**
   * The same name can appear in more than one of these tables with different values. image here is
   * 2131689589, while image in the string table is 2131230814, so the class named in a reference
   * decides which number it gets.
   */
  public static final int image = 2131689589;
  
  public static final int info = 2131690021;
  
  public static final int item_touch_helper_previous_elevation = 2131689477;
  
  public static final int iv_background = 2131690061;
  
  public static final int iv_icon = 2131690068;
  
  public static final int iv_meituan_pull_down = 2131690155;
  
  public static final int iv_meituan_release_refreshing = 2131690156;
  
  public static final int iv_normal_refresh_footer_chrysanthemum = 2131690142;
  
  public static final int iv_normal_refresh_header_arrow = 2131690158;
  
  public static final int iv_normal_refresh_header_chrysanthemum = 2131690159;
  
  public static final int iv_shadow = 2131690062;
  
  public static final int layout_left_menu = 2131690065;
  
  public static final int layout_right_menu = 2131690067;
  
  public static final int left = 2131689548;
  
  public static final int line1 = 2131690015;
  
  public static final int line3 = 2131690019;
  
  public static final int listMode = 2131689518;
  
  public static final int list_item = 2131689591;
  
  public static final int ll_main_title = 2131690195;
  
  public static final int mcv_pager = 2131689478;
  
  public static final int media_actions = 2131690013;
  
  public static final int meiTuanView = 2131690154;
  
  public static final int message = 2131690072;
  
  public static final int middle = 2131689554;
  
  public static final int min = 2131690046;
  
  public static final int mini = 2131689552;
  
  public static final int mon_layout = 2131690207;
  
  public static final int monday = 2131689561;
  
  public static final int month = 2131690043;
  
  public static final int moocView = 2131690157;
  
  public static final int multiply = 2131689579;
  
  public static final int never = 2131689570;
  
  public static final int none = 2131689523;
  
  public static final int normal = 2131689519;
  
  /**
   * options1, options2 and options3 hold 2131690034 to 2131690036. They are followed by btnCancel
   * at 2131690037, btnSubmit at 2131690038, optionspicker at 2131690039 and timepicker at
   * 2131690040.
   */
  public static final int options1 = 2131690034;
  
  public static final int options2 = 2131690035;
  
  public static final int options3 = 2131690036;
  
  public static final int optionspicker = 2131690039;
  
  public static final int other_months = 2131689558;
  
  public static final int out_of_range = 2131689559;
  
  public static final int parallax = 2131689536;
  
  public static final int parentPanel = 2131689594;
  
  public static final int pin = 2131689537;
  
  public static final int plus = 2131689531;
  
  public static final int progress_circular = 2131689479;
  
  public static final int progress_horizontal = 2131689480;
  
  public static final int radio = 2131689607;
  
  public static final int right = 2131689549;
  
  public static final int sat_layout = 2131690212;
  
  public static final int saturday = 2131689562;
  
  public static final int screen = 2131689580;
  
  public static final int scroll = 2131689535;
  
  public static final int scrollView = 2131689599;
  
  public static final int scrollable = 2131689577;
  
  public static final int search_badge = 2131689617;
  
  /**
   * The search_ names are consecutive from search_bar at 2131689616 to search_voice_btn at
   * 2131689626, but in an order unlike the listing. By value the order is bar, badge, button,
   * edit_frame, mag_icon, plate, src_text, close_btn, then submit_area at 2131689624, go_btn and
   * voice_btn.
   */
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
  
  public static final int smContentView = 2131689481;
  
  public static final int smMenuView = 2131689482;
  
  public static final int snackbar_action = 2131690004;
  
  public static final int snackbar_text = 2131690003;
  
  public static final int split_action_bar = 2131689483;
  
  public static final int src_atop = 2131689581;
  
  public static final int src_in = 2131689582;
  
  public static final int src_over = 2131689583;
  
  public static final int start = 2131689550;
  
  public static final int status_bar_latest_event_content = 2131690012;
  
  public static final int stickinessRefreshView = 2131690161;
  
  public static final int submit_area = 2131689624;
  
  /**
   * The seven _layout day names count up from sun_layout at 2131690206 to sat_layout at
   * 2131690212, the largest value in this table. wen_layout, at 2131690209, sits between
   * tue_layout and thu_layout.
   */
  public static final int sun_layout = 2131690206;
  
  public static final int sunday = 2131689563;
  
  public static final int sv_left_menu = 2131690064;
  
  public static final int sv_menu_holder = 2131690063;
  
  public static final int sv_right_menu = 2131690066;
  
  public static final int tabMode = 2131689520;
  
  public static final int text = 2131690020;
  
  public static final int text2 = 2131690018;
  
  public static final int textSpacerNoButtons = 2131689600;
  
  public static final int thu_layout = 2131690210;
  
  public static final int thursday = 2131689564;
  
  public static final int time = 2131690016;
  
  public static final int timepicker = 2131690040;
  
  public static final int title = 2131689593;
  
  /**
   * title_bar_left_btn, title_bar_title and title_bar_right_btn are 2131690196, 2131690197 and
   * 2131690198, so by value the title sits between the two buttons.
   */
  public static final int title_bar_left_btn = 2131690196;
  
  public static final int title_bar_right_btn = 2131690198;
  
  public static final int title_bar_title = 2131690197;
  
  public static final int title_template = 2131689596;
  
  public static final int top = 2131689551;
  
  public static final int topPanel = 2131689595;
  
  public static final int tue_layout = 2131690208;
  
  public static final int tuesday = 2131689565;
  
  public static final int tv_normal_refresh_footer_status = 2131690143;
  
  public static final int tv_normal_refresh_header_status = 2131690160;
  
  public static final int tv_searchview_hint = 2131690070;
  
  public static final int tv_title = 2131690069;
  
  public static final int txt_select_1 = 2131689879;
  
  public static final int txt_select_2 = 2131689880;
  
  public static final int up = 2131689484;
  
  public static final int useLogo = 2131689527;
  
  public static final int view_expandable_contentLayout = 2131690116;
  
  public static final int view_expandable_headerlayout = 2131690115;
  
  public static final int view_loading = 2131690005;
  
  public static final int view_offset_helper = 2131689485;
  
  public static final int vp_pages = 2131689872;
  
  public static final int wednesday = 2131689566;
  
  public static final int week_friday = 2131690204;
  
  public static final int week_monday = 2131690200;
  
  public static final int week_saturday = 2131690205;
  
  /**
   * The week_ names start with week_sunday at 2131690199 and count up from Sunday to Saturday.
   * week_saturday ends the run at 2131690205, one below sun_layout.
   */
  public static final int week_sunday = 2131690199;
  
  public static final int week_thursday = 2131690203;
  
  public static final int week_tuesday = 2131690201;
  
  public static final int week_wednesday = 2131690202;
  
  public static final int wen_layout = 2131690209;
  
  public static final int white = 2131689573;
  
  public static final int withText = 2131689571;
  
  public static final int wrap_content = 2131689578;
  
  public static final int year = 2131690042;
  
  public static final int year_tv = 2131690041;
}
