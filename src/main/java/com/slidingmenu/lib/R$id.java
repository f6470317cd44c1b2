package com.slidingmenu.lib;

/**
 * View identifiers, used as keys to find views. Java names are case-sensitive, so fields that
 * differ only in case are separate identifiers with separate values.
 */
public final class R$id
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
