package com.slidingmenu.lib;

/**
 * Color resource identifiers. A field here is a key and not a packed color value, so passing it
 * straight to a method that expects a color draws the wrong color.
 */
public final class R$color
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
