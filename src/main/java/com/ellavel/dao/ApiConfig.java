package com.ellavel.dao;

/**
 * Addresses of the content server.
 */
public class ApiConfig {
	/** Site root, with the trailing slash. */
	public static String baseUrl = "http://news.example/";
	/** The API script; requests add "?action=…". */
	public static String apiUrl = baseUrl + "api_v2.php";
	/** Paged article and picture lists. */
	public static String listUrl = apiUrl + "?action=list";
	/** The home feed's ranked articles. */
	public static String rankUrl = apiUrl + "?action=rank&type=home";
	/** The home feed. */
	public static String homeUrl = apiUrl + "?action=home";
	/** Prefix of the relative picture paths (icon fields). */
	public static String picUrl = baseUrl;
}
