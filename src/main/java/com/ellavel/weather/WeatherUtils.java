package com.ellavel.weather;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherUtils {
	static int[] iconIds = new int[] { 2130837982, 2130837983, 2130837994, 2130838005, 2130838008, 2130838009, 2130838010, 2130838011, 2130838012, 2130838013, 2130837984, 2130837985, 2130837986, 2130837987, 2130837988, 2130837989, 2130837990, 2130837991, 2130837992, 2130837993, 2130837995, 2130837996, 2130837997, 2130837998, 2130837999,
			2130838000, 2130838001, 2130838002, 2130838003, 2130838004, 2130838006, 2130838007, };

	/**
	 * Valid positions are 0 to 31 (32 entries); any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getIconRes(int postion) {
		return iconIds[postion];
	}

	public static String getDetailText(WeatherInfo weatherInfo) {
		String s = "湿度  " + weatherInfo.humidity + "%";
		String s1 = "风向风力  " + weatherInfo.windDirection + weatherInfo.windLevel;
		return (new StringBuilder()).append(s).append("   ").append(s1).toString();
	}

	public static String formatTemp(String f) {
		return (new StringBuilder()).append(f).append("°").toString();
	}

	public static String formatTempRange(String f1, String f2) {
		return (new StringBuilder()).append(f1).append("°").append("/").append(f2).append("°").toString();
	}

	/**
	 * Expects yyyyMMdd: "20130105" gives "1月5日" because parseInt drops leading zeros. Input
	 * shorter than 8 characters throws.
	 */
	public static String formatMonthDay(String s) {
		int i = Integer.parseInt(s.substring(4, 6));
		int j = Integer.parseInt(s.substring(6, 8));
		return (new StringBuilder()).append(i).append("月").append(j).append("日").toString();
	}

	/**
	 * "2013年1月5日" gives "20130105". The result is only the matched date, so text around it is
	 * dropped. Input with no match is returned unchanged.
	 */
	public static String normalizeDate(String s) {
		Matcher matcher = Pattern.compile("(\\d{4})年(\\d{1,2})月(\\d{1,2})日").matcher(s);
		String s1 = s;
		if (matcher.find()) {
			s1 = String.format("%04d%02d%02d", new Object[] { Integer.valueOf(Integer.parseInt(matcher.group(1))), Integer.valueOf(Integer.parseInt(matcher.group(2))), Integer.valueOf(Integer.parseInt(matcher.group(3))) });
		}
		return s1;
	}

	public static String getWeekday(String s) {
		String s1 = "星期";
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		try {
			// If parsing fails the calendar keeps the current time, so today's weekday is
			// returned.
			calendar.setTime(simpledateformat.parse(s));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Field 7 is DAY_OF_WEEK: 1 is Sunday, 7 is Saturday.
		switch (calendar.get(7)) {

		case 7:
			s1 = (new StringBuilder()).append("星期").append("六").toString();
			break;

		case 6:
			s1 = (new StringBuilder()).append("星期").append("五").toString();
			break;

		case 5:
			s1 = (new StringBuilder()).append("星期").append("四").toString();
			break;

		case 4:
			s1 = (new StringBuilder()).append("星期").append("三").toString();
			break;

		case 3:
			s1 = (new StringBuilder()).append("星期").append("二").toString();
			break;

		case 2:
			s1 = (new StringBuilder()).append("星期").append("一").toString();
			break;

		case 1:
			s1 = (new StringBuilder()).append("星期").append("日").toString();
			break;
		}
		return s1;
	}
}
