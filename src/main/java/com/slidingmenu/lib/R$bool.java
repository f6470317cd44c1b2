package com.slidingmenu.lib;

/**
 * Boolean resource identifiers. The fields are ints used as lookup keys, not flags: offline being
 * non-zero does not mean the resource is true, so read the real value through a resource lookup.
 */
public final class R$bool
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
