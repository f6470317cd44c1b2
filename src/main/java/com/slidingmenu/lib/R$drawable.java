package com.slidingmenu.lib;

/**
 * Drawable resource identifiers. Every value in this class is unique, and code should refer to a
 * drawable by field name and never by writing the number out.
 */
public final class R$drawable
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
