package com.slidingmenu.lib;

/**
 * Array resource identifiers. A field is only a key for a resource lookup and holds none of the
 * array's items.
 */
public final class R$array
{
  public static final int app_sql_delete = 2131492867;
  public static final int appconfig_sql = 2131492865;
  public static final int appconfig_sql_upgrade = 2131492866;
  public static final int article_list_name = 2131492868;
  public static final int article_wb_list_name_sa = 2131492869;
  public static final int second_names = 2131492864;
}
