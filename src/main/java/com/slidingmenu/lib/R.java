package com.slidingmenu.lib;

/**
 * Resource identifiers of this package, one nested class per resource type.
 */
public final class R
{
  /**
   * Animation resource identifiers. Each field is a compile-time constant, so any class that reads
   * one has the number built into it; changing a value here means rebuilding those callers too.
   */
  public static final class anim
  {
    public static final int init_in = 2130968576;
    public static final int init_out = 2130968577;
    public static final int xwbl_close_enter = 2130968580;
    public static final int xwbl_close_exit = 2130968581;
  }

  /**
   * Array resource identifiers. A field is only a key for a resource lookup and holds none of the
   * array's items.
   */
  public static final class array
  {
    public static final int app_sql_delete = 2131492867;
    public static final int appconfig_sql = 2131492865;
    public static final int appconfig_sql_upgrade = 2131492866;
    public static final int article_list_name = 2131492868;
    public static final int article_wb_list_name_sa = 2131492869;
    public static final int second_names = 2131492864;
  }

  /**
   * Boolean resource identifiers. The fields are ints used as lookup keys, not flags: offline being
   * non-zero does not mean the resource is true, so read the real value through a resource lookup.
   */
  public static final class bool
  {
    public static final int abs__action_bar_embed_tabs = 2131099648;
    public static final int abs__action_bar_expanded_action_views_exclusive = 2131099650;
    public static final int abs__config_actionMenuItemAllCaps = 2131099652;
    public static final int abs__config_allowActionMenuItemTextWithIcon = 2131099653;
    public static final int abs__config_showMenuShortcutsWhenKeyboardPresent = 2131099651;
    public static final int abs__split_action_bar_is_narrow = 2131099649;
    public static final int article_hastitle = 2131099656;
    public static final int hashome = 2131099655;
    public static final int offline = 2131099654;
    public static final int time_tip = 2131099657;
    public static final int wb_notnull = 2131099658;
  }

  /**
   * Color resource identifiers. A field here is a key and not a packed color value, so passing it
   * straight to a method that expects a color draws the wrong color.
   */
  public static final class color
  {
    public static final int abs__background_holo_dark = 2131165184;
    public static final int abs__background_holo_light = 2131165185;
    public static final int abs__bright_foreground_disabled_holo_dark = 2131165188;
    public static final int abs__bright_foreground_disabled_holo_light = 2131165189;
    public static final int abs__bright_foreground_holo_dark = 2131165186;
    public static final int abs__bright_foreground_holo_light = 2131165187;
    public static final int abs__bright_foreground_inverse_holo_dark = 2131165190;
    public static final int abs__bright_foreground_inverse_holo_light = 2131165191;
    public static final int abs__holo_blue_light = 2131165192;
    public static final int abs__primary_text_disable_only_holo_dark = 2131165203;
    public static final int abs__primary_text_disable_only_holo_light = 2131165204;
    public static final int abs__primary_text_holo_dark = 2131165205;
    public static final int abs__primary_text_holo_light = 2131165206;
    /**
     * The plain names sit in the same class as the abs__ entries, and every value in the class stays
     * distinct from the others.
     */
    public static final int black = 2131165194;
    public static final int d_two = 2131165195;
    public static final int holo_blue_bright = 2131165199;
    public static final int red = 2131165193;
    public static final int wb_black = 2131165198;
    public static final int wb_red = 2131165197;
    public static final int white = 2131165196;
  }

  /**
   * Dimension resource identifiers. A field is a key and not a size in pixels, so the real size has
   * to be read through a resource lookup.
   */
  public static final class dimen
  {
    /**
     * Fields are listed by name rather than by value, so the numbers do not rise steadily down the
     * list, and an entry's place in the list says nothing about its value.
     */
    public static final int abs__action_bar_default_height = 2131230721;
    public static final int abs__action_bar_icon_vertical_padding = 2131230722;
    public static final int abs__action_bar_subtitle_bottom_margin = 2131230726;
    public static final int abs__action_bar_subtitle_text_size = 2131230724;
    public static final int abs__action_bar_subtitle_top_margin = 2131230725;
    public static final int abs__action_bar_title_text_size = 2131230723;
    public static final int abs__action_button_min_width = 2131230727;
    public static final int abs__alert_dialog_title_height = 2131230728;
    public static final int abs__config_prefDialogWidth = 2131230720;
    public static final int abs__dialog_min_width_major = 2131230729;
    public static final int abs__dialog_min_width_minor = 2131230730;
    public static final int abs__dropdownitem_icon_width = 2131230733;
    public static final int abs__dropdownitem_text_padding_left = 2131230731;
    public static final int abs__dropdownitem_text_padding_right = 2131230732;
    public static final int abs__search_view_preferred_width = 2131230735;
    public static final int abs__search_view_text_min_width = 2131230734;
    public static final int action_button_min_width = 2131230736;
    public static final int image_detail_pager_margin = 2131230740;
    public static final int image_home_size = 2131230737;
    public static final int image_thumbnail_size = 2131230738;
    public static final int image_thumbnail_spacing = 2131230739;
    public static final int menu_header_line = 2131230750;
    public static final int menu_header_padding_top = 2131230749;
    public static final int menu_icon_side = 2131230751;
    public static final int menu_item_padding = 2131230748;
    public static final int padding_large = 2131230743;
    public static final int padding_medium = 2131230742;
    public static final int padding_small = 2131230741;
    public static final int weibosdk_dialog_bottom_margin = 2131230747;
    public static final int weibosdk_dialog_left_margin = 2131230744;
    public static final int weibosdk_dialog_right_margin = 2131230746;
    public static final int weibosdk_dialog_top_margin = 2131230745;
  }

  /**
   * Drawable resource identifiers. Every value in this class is unique, and code should refer to a
   * drawable by field name and never by writing the number out.
   */
  public static final class drawable
  {
    /**
     * The abs__ entries form one run of consecutive values; the plain entries below keep their own
     * values, with gaps between them.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    public static final int abs__ab_solid_dark_holo = 2130837511;
    public static final int abs__ab_solid_light_holo = 2130837512;
    public static final int abs__ab_solid_shadow_holo = 2130837513;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
    public static final int abs__ab_stacked_solid_light_holo = 2130837515;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
    public static final int abs__ab_transparent_dark_holo = 2130837518;
    public static final int abs__ab_transparent_light_holo = 2130837519;
    public static final int abs__activated_background_holo_dark = 2130837520;
    public static final int abs__activated_background_holo_light = 2130837521;
    public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
    public static final int abs__btn_cab_done_default_holo_light = 2130837523;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
    public static final int abs__btn_cab_done_holo_dark = 2130837526;
    public static final int abs__btn_cab_done_holo_light = 2130837527;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
    public static final int abs__cab_background_bottom_holo_dark = 2130837530;
    public static final int abs__cab_background_bottom_holo_light = 2130837531;
    public static final int abs__cab_background_top_holo_dark = 2130837532;
    public static final int abs__cab_background_top_holo_light = 2130837533;
    public static final int abs__dialog_full_holo_dark = 2130837534;
    public static final int abs__dialog_full_holo_light = 2130837535;
    public static final int abs__ic_ab_back_holo_dark = 2130837536;
    public static final int abs__ic_ab_back_holo_light = 2130837537;
    public static final int abs__ic_cab_done_holo_dark = 2130837538;
    public static final int abs__ic_cab_done_holo_light = 2130837539;
    public static final int abs__ic_clear = 2130837540;
    public static final int abs__ic_clear_disabled = 2130837541;
    public static final int abs__ic_clear_holo_light = 2130837542;
    public static final int abs__ic_clear_normal = 2130837543;
    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837544;
    public static final int abs__ic_clear_search_api_holo_light = 2130837545;
    public static final int abs__ic_go = 2130837546;
    public static final int abs__ic_go_search_api_holo_light = 2130837547;
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837549;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
    public static final int abs__ic_menu_share_holo_dark = 2130837552;
    public static final int abs__ic_menu_share_holo_light = 2130837553;
    public static final int abs__ic_search = 2130837554;
    public static final int abs__ic_search_api_holo_light = 2130837555;
    public static final int abs__ic_voice_search = 2130837556;
    public static final int abs__ic_voice_search_api_holo_light = 2130837557;
    public static final int abs__item_background_holo_dark = 2130837558;
    public static final int abs__item_background_holo_light = 2130837559;
    public static final int abs__list_activated_holo = 2130837560;
    public static final int abs__list_divider_holo_dark = 2130837561;
    public static final int abs__list_divider_holo_light = 2130837562;
    public static final int abs__list_focused_holo = 2130837563;
    public static final int abs__list_longpressed_holo = 2130837564;
    public static final int abs__list_pressed_holo_dark = 2130837565;
    public static final int abs__list_pressed_holo_light = 2130837566;
    public static final int abs__list_selector_background_transition_holo_dark = 2130837567;
    public static final int abs__list_selector_background_transition_holo_light = 2130837568;
    public static final int abs__list_selector_disabled_holo_dark = 2130837569;
    public static final int abs__list_selector_disabled_holo_light = 2130837570;
    public static final int abs__list_selector_holo_dark = 2130837571;
    public static final int abs__list_selector_holo_light = 2130837572;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837573;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837574;
    public static final int abs__progress_bg_holo_dark = 2130837575;
    public static final int abs__progress_bg_holo_light = 2130837576;
    public static final int abs__progress_horizontal_holo_dark = 2130837577;
    public static final int abs__progress_horizontal_holo_light = 2130837578;
    public static final int abs__progress_medium_holo = 2130837579;
    public static final int abs__progress_primary_holo_dark = 2130837580;
    public static final int abs__progress_primary_holo_light = 2130837581;
    public static final int abs__progress_secondary_holo_dark = 2130837582;
    public static final int abs__progress_secondary_holo_light = 2130837583;
    public static final int abs__search_dropdown_dark = 2130837584;
    public static final int abs__search_dropdown_light = 2130837585;
    public static final int abs__spinner_48_inner_holo = 2130837586;
    public static final int abs__spinner_48_outer_holo = 2130837587;
    public static final int abs__spinner_ab_default_holo_dark = 2130837588;
    public static final int abs__spinner_ab_default_holo_light = 2130837589;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837590;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837591;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837592;
    public static final int abs__spinner_ab_focused_holo_light = 2130837593;
    public static final int abs__spinner_ab_holo_dark = 2130837594;
    public static final int abs__spinner_ab_holo_light = 2130837595;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837596;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837597;
    public static final int abs__tab_indicator_ab_holo = 2130837598;
    public static final int abs__tab_selected_focused_holo = 2130837599;
    public static final int abs__tab_selected_holo = 2130837600;
    public static final int abs__tab_selected_pressed_holo = 2130837601;
    public static final int abs__tab_unselected_pressed_holo = 2130837602;
    public static final int abs__textfield_search_default_holo_dark = 2130837603;
    public static final int abs__textfield_search_default_holo_light = 2130837604;
    public static final int abs__textfield_search_right_default_holo_dark = 2130837605;
    public static final int abs__textfield_search_right_default_holo_light = 2130837606;
    public static final int abs__textfield_search_right_selected_holo_dark = 2130837607;
    public static final int abs__textfield_search_right_selected_holo_light = 2130837608;
    public static final int abs__textfield_search_selected_holo_dark = 2130837609;
    public static final int abs__textfield_search_selected_holo_light = 2130837610;
    public static final int abs__textfield_searchview_holo_dark = 2130837611;
    public static final int abs__textfield_searchview_holo_light = 2130837612;
    public static final int abs__textfield_searchview_right_holo_dark = 2130837613;
    public static final int abs__textfield_searchview_right_holo_light = 2130837614;
    /**
     * The plain, _h and _n variants are separate fields with separate values, so renaming one breaks
     * only the callers of that one.
     */
    public static final int back_btn = 2130837625;
    public static final int back_btn_h = 2130837626;
    public static final int back_btn_n = 2130837627;
    public static final int banner = 2130837629;
    /**
     * These three fields hold larger values than the entries around them. This follows from the
     * sort-by-name layout, and nothing in the code depends on it.
     */
    public static final int d_background = 2130838031;
    public static final int d_selector = 2130838032;
    public static final int defaultshadow = 2130837648;
    public static final int defaultshadowright = 2130837649;
    public static final int ic_action_search = 2130837683;
    public static final int ic_launcher = 2130837684;
    public static final int ic_pulltorefresh_arrow = 2130837689;
    public static final int ic_push = 2130837690;
    /**
     * imocha_icon0 through imocha_icon7 have consecutive values. Still, code that picks one by index
     * should list the fields rather than add an offset to imocha_icon0, because nothing here
     * promises the run stays unbroken.
     */
    public static final int imocha_icon0 = 2130837696;
    public static final int imocha_icon1 = 2130837697;
    public static final int imocha_icon2 = 2130837698;
    public static final int imocha_icon3 = 2130837699;
    public static final int imocha_icon4 = 2130837700;
    public static final int imocha_icon5 = 2130837701;
    public static final int imocha_icon6 = 2130837702;
    public static final int imocha_icon7 = 2130837703;
    public static final int listhead_title_bg = 2130837708;
    public static final int plus = 2130837853;
    public static final int s_selector = 2130838033;
    public static final int send_btn = 2130837865;
    public static final int send_h = 2130837866;
    public static final int send_n = 2130837867;
    public static final int splash_def = 2130837890;
    public static final int splash_name_b = 2130837891;
    public static final int splash_name_w = 2130837892;
    public static final int subscription_bg = 2130837898;
    public static final int wb_comment_btn = 2130837968;
    public static final int wb_comment_h = 2130837969;
    public static final int wb_comment_n = 2130837970;
    public static final int wb_forward_bg = 2130837971;
    public static final int wb_forwarding_btn = 2130837972;
    public static final int wb_forwarding_h = 2130837973;
    public static final int wb_forwarding_n = 2130837974;
    public static final int wb_huifu_icon = 2130837975;
    public static final int wb_load_btn = 2130837977;
    public static final int wb_load_h = 2130837978;
    public static final int wb_load_n = 2130837979;
    public static final int wb_no_pc = 2130837980;
    public static final int wb_zhuanfa_icon = 2130837981;
    /**
     * weibosdk_dialog_bg has a smaller value than the three d_ and s_ entries above it, which again
     * shows that the order of the values does not follow the order of the names.
     */
    public static final int weibosdk_dialog_bg = 2130838016;
  }

  /**
   * View identifiers, used as keys to find views. Java names are case-sensitive, so fields that
   * differ only in case are separate identifiers with separate values.
   */
  public static final class id
  {
    /**
     * ProgressBar and progressBar are two different fields with different values, and swapping one
     * for the other finds a different view or none.
     */
    public static final int ProgressBar = 2131034447;
    public static final int abs__action_bar = 2131034157;
    public static final int abs__action_bar_container = 2131034156;
    public static final int abs__action_bar_subtitle = 2131034140;
    public static final int abs__action_bar_title = 2131034139;
    public static final int abs__action_context_bar = 2131034158;
    public static final int abs__action_menu_divider = 2131034124;
    public static final int abs__action_menu_presenter = 2131034125;
    public static final int abs__action_mode_bar = 2131034161;
    public static final int abs__action_mode_bar_stub = 2131034160;
    public static final int abs__action_mode_close_button = 2131034143;
    public static final int abs__activity_chooser_view_content = 2131034144;
    public static final int abs__checkbox = 2131034153;
    public static final int abs__content = 2131034152;
    public static final int abs__default_activity_button = 2131034147;
    public static final int abs__expand_activities_button = 2131034145;
    public static final int abs__home = 2131034122;
    public static final int abs__icon = 2131034149;
    public static final int abs__image = 2131034146;
    public static final int abs__imageButton = 2131034141;
    public static final int abs__list_item = 2131034148;
    public static final int abs__progress_circular = 2131034126;
    public static final int abs__progress_horizontal = 2131034127;
    public static final int abs__radio = 2131034155;
    public static final int abs__search_badge = 2131034164;
    public static final int abs__search_bar = 2131034163;
    public static final int abs__search_button = 2131034165;
    public static final int abs__search_close_btn = 2131034170;
    public static final int abs__search_edit_frame = 2131034166;
    public static final int abs__search_go_btn = 2131034172;
    public static final int abs__search_mag_icon = 2131034167;
    public static final int abs__search_plate = 2131034168;
    public static final int abs__search_src_text = 2131034169;
    public static final int abs__search_voice_btn = 2131034173;
    public static final int abs__shortcut = 2131034154;
    public static final int abs__split_action_bar = 2131034159;
    public static final int abs__submit_area = 2131034171;
    public static final int abs__textButton = 2131034142;
    public static final int abs__title = 2131034150;
    public static final int abs__titleDivider = 2131034151;
    public static final int abs__up = 2131034123;
    public static final int adfiexdview = 2131034360;
    public static final int articl_big_image = 2131034284;
    public static final int article_pb = 2131034283;
    public static final int article_webvew = 2131034289;
    public static final int disableHome = 2131034121;
    public static final int edit_query = 2131034162;
    public static final int footer_pb = 2131034333;
    public static final int footer_text = 2131034334;
    public static final int frameLayout = 2131034326;
    public static final int fullscreen = 2131034132;
    public static final int head_arrowImageView = 2131034345;
    public static final int head_contentLayout = 2131034344;
    public static final int head_icon = 2131034361;
    public static final int head_lastUpdatedTextView = 2131034348;
    public static final int head_progressBar = 2131034346;
    public static final int head_rootLayout = 2131034343;
    public static final int head_tipsTextView = 2131034347;
    public static final int head_title = 2131034358;
    public static final int headerview = 2131034422;
    public static final int homeAsUp = 2131034118;
    public static final int ids_close = 2131034128;
    /**
     * imageView and imageview are also separate fields; each must be written with the exact case
     * used in code that refers to it.
     */
    public static final int imageView = 2131034327;
    public static final int image_info = 2131034285;
    public static final int imagecontent = 2131034352;
    public static final int imageview = 2131034350;
    public static final int info = 2131034332;
    public static final int info_date = 2131034276;
    public static final int info_logo = 2131034273;
    public static final int info_name = 2131034274;
    public static final int info_no_pc = 2131034275;
    public static final int left = 2131034129;
    public static final int listMode = 2131034114;
    public static final int list_id_list = 2131034354;
    public static final int listitem_date = 2131034369;
    public static final int listitem_des = 2131034388;
    public static final int listitem_icon = 2131034367;
    public static final int listitem_title = 2131034370;
    public static final int loading = 2131034401;
    public static final int loading_text = 2131034402;
    public static final int mainLayout = 2131034405;
    public static final int main_landscape_content = 2131034135;
    public static final int mainroot = 2131034174;
    public static final int margin = 2131034131;
    public static final int move_items = 2131034425;
    public static final int myimageview = 2131034472;
    public static final int name_image = 2131034353;
    public static final int normal = 2131034113;
    public static final int part_content = 2131034184;
    public static final int pop_title = 2131034351;
    public static final int processbar = 2131034349;
    public static final int progressBar = 2131034244;
    public static final int return_btn = 2131034450;
    public static final int retweeted_myimageview = 2131034467;
    public static final int right = 2131034130;
    public static final int seccond_allitem = 2131034424;
    public static final int second_content = 2131034423;
    public static final int second_items = 2131034426;
    public static final int second_layout = 2131034176;
    /**
     * second_rigth is the field name as declared, and callers must spell it exactly this way or the
     * build fails.
     */
    public static final int second_left = 2131034428;
    public static final int second_rigth = 2131034429;
    public static final int second_title = 2131034272;
    public static final int secondscroll = 2131034421;
    public static final int selected_view = 2131034133;
    public static final int showCustom = 2131034120;
    public static final int showHome = 2131034117;
    public static final int showTitle = 2131034119;
    public static final int show_img = 2131034446;
    public static final int slidingStage = 2131034134;
    public static final int slidingmenulayout = 2131034452;
    public static final int slidingmenumain = 2131034451;
    public static final int slidingmenurowicon = 2131034453;
    public static final int slidingmenurowtitle = 2131034454;
    public static final int steadyLayout = 2131034406;
    public static final int tabMode = 2131034115;
    public static final int title = 2131034177;
    public static final int title_back = 2131034178;
    public static final int title_comment = 2131034182;
    public static final int title_down_btn = 2131034445;
    /**
     * title_forwoarding and title_forword are separate identifiers with different values, despite
     * their similar names.
     */
    public static final int title_forwoarding = 2131034277;
    public static final int title_forword = 2131034242;
    public static final int title_title = 2131034222;
    public static final int titlebar = 2131034193;
    public static final int useLogo = 2131034116;
    public static final int wb_checkbox = 2131034239;
    public static final int wb_comment = 2131034400;
    public static final int wb_comment_time = 2131034399;
    public static final int wb_commenter_name = 2131034398;
    public static final int wb_create_time = 2131034478;
    public static final int wb_img = 2131034474;
    public static final int wb_myimageview = 2131034461;
    public static final int wb_myimageview_img = 2131034462;
    public static final int wb_myimageview_point = 2131034463;
    /**
     * This wb_no_pc differs from the drawable field of the same name: the class that qualifies the
     * name decides which value is meant.
     */
    public static final int wb_no_pc = 2131034477;
    public static final int wb_pinglun_conmment = 2131034238;
    public static final int wb_pinglun_count = 2131034471;
    public static final int wb_pinglun_marktext = 2131034240;
    public static final int wb_pinglun_zishu = 2131034241;
    public static final int wb_retweeted__myimageview_img = 2131034468;
    public static final int wb_source = 2131034469;
    public static final int wb_status = 2131034466;
    public static final int wb_text = 2131034460;
    public static final int wb_user_img = 2131034475;
    public static final int wb_user_name = 2131034476;
    public static final int wb_zf_username = 2131034465;
    public static final int wb_zhuanfa_count = 2131034470;
    public static final int web = 2131034448;
    public static final int webview = 2131034449;
    public static final int wrap_content = 2131034112;
    public static final int wv_retweeted = 2131034464;
    public static final int xlistview_footer_content = 2131034501;
    public static final int xlistview_footer_hint_textview = 2131034503;
    public static final int xlistview_footer_progressbar = 2131034502;
    public static final int xlistview_header_arrow = 2131034504;
    public static final int xlistview_header_content = 2131034415;
    public static final int xlistview_header_hint_textview = 2131034506;
    public static final int xlistview_header_progressbar = 2131034505;
    public static final int xlistview_header_text = 2131034418;
    public static final int xlistview_header_time = 2131034507;
    public static final int zf_username = 2131034473;
  }

  /**
   * Integer resource identifiers. A field is a key and not the number it names, so
   * abs__max_action_buttons is not itself a button count.
   */
  public static final class integer
  {
    public static final int abs__max_action_buttons = 2131296256;
    public static final int mleng = 2131296257;
  }
}
