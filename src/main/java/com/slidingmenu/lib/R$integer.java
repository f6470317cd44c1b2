package com.slidingmenu.lib;

/**
 * Integer resource identifiers. A field is a key and not the number it names, so
 * abs__max_action_buttons is not itself a button count.
 */
public final class R$integer
{
  public static final int abs__max_action_buttons = 2131296256;
  public static final int mleng = 2131296257;
}
