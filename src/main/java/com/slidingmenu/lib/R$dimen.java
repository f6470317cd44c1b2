package com.slidingmenu.lib;

/**
 * Dimension resource identifiers. A field is a key and not a size in pixels, so the real size has
 * to be read through a resource lookup.
 */
public final class R$dimen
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
