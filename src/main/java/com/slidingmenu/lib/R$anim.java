package com.slidingmenu.lib;

/**
 * Animation resource identifiers. Each field is a compile-time constant, so any class that reads
 * one has the number built into it; changing a value here means rebuilding those callers too.
 */
public final class R$anim
{
  public static final int init_in = 2130968576;
  public static final int init_out = 2130968577;
  public static final int xwbl_close_enter = 2130968580;
  public static final int xwbl_close_exit = 2130968581;
}
