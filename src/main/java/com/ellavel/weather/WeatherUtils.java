/*
 * Static helpers for the weather screens. They map weather codes to icon drawables, build display
 * strings for temperature, humidity and wind, convert dates written in Chinese to yyyyMMdd, and
 * turn yyyyMMdd into a Chinese month/day or weekday label.
 */
package com.ellavel.weather;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherUtils {
	/**
	 * 32 drawables, indexed 0 to 31 by weather code.
	 */
	static int[] iconIds = new int[] { R.drawable.weather_icon_0, R.drawable.weather_icon_1, R.drawable.weather_icon_2, R.drawable.weather_icon_3, R.drawable.weather_icon_4, R.drawable.weather_icon_5, R.drawable.weather_icon_6, R.drawable.weather_icon_7, R.drawable.weather_icon_8, R.drawable.weather_icon_9, R.drawable.weather_icon_10, R.drawable.weather_icon_11, R.drawable.weather_icon_12, R.drawable.weather_icon_13, R.drawable.weather_icon_14, R.drawable.weather_icon_15,
			R.drawable.weather_icon_16, R.drawable.weather_icon_17, R.drawable.weather_icon_18, R.drawable.weather_icon_19, R.drawable.weather_icon_20, R.drawable.weather_icon_21, R.drawable.weather_icon_22, R.drawable.weather_icon_23, R.drawable.weather_icon_24, R.drawable.weather_icon_25, R.drawable.weather_icon_26, R.drawable.weather_icon_27, R.drawable.weather_icon_28, R.drawable.weather_icon_29, R.drawable.weather_icon_30, R.drawable.weather_icon_31, };

	/**
	 * The code is used as an array index, so a code outside 0 to 31 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getIconRes(int postion) {
		return iconIds[postion];
	}

	/**
	 * For humidity "60", wind direction "东风" and level "3级", this gives "湿度  60%   风向风力  东风3级":
	 * two spaces after each label and three spaces between the parts.
	 */
	public static String getDetailText(WeatherInfo weatherInfo) {
		String humidity = "湿度  " + weatherInfo.humidity + "%";
		String wind = "风向风力  " + weatherInfo.windDirection + weatherInfo.windLevel;
		return (new StringBuilder()).append(humidity).append("   ").append(wind).toString();
	}

	public static String formatTemp(String temp) {
		return (new StringBuilder()).append(temp).append("°").toString();
	}

	public static String formatTempRange(String minTemp, String maxTemp) {
		return (new StringBuilder()).append(minTemp).append("°").append("/").append(maxTemp).append("°").toString();
	}

	/**
	 * Expects yyyyMMdd. Characters 5–6 and 7–8 are parsed as ints, so leading zeros drop: a month
	 * part "03" and a day part "05" give "3月5日".
	 */
	public static String formatMonthDay(String date) {
		int month = Integer.parseInt(date.substring(4, 6));
		int day = Integer.parseInt(date.substring(6, 8));
		return (new StringBuilder()).append(month).append("月").append(day).append("日").toString();
	}

	/**
	 * Only the first "Y年M月D日" match is converted. The month and day are zero-padded to two digits,
	 * so 3月 and 5日 become "03" and "05" after the four-digit year. Text with no match is returned
	 * unchanged.
	 */
	public static String normalizeDate(String text) {
		Matcher matcher = Pattern.compile("(\\d{4})年(\\d{1,2})月(\\d{1,2})日").matcher(text);
		String date = text;
		if (matcher.find()) {
			date = String.format("%04d%02d%02d", new Object[] { Integer.valueOf(Integer.parseInt(matcher.group(1))), Integer.valueOf(Integer.parseInt(matcher.group(2))), Integer.valueOf(Integer.parseInt(matcher.group(3))) });
		}
		return date;
	}

	public static String getWeekday(String date) {
		String weekday = "星期";
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		try {
			// If the parse fails, the stack trace is printed and the Calendar keeps the current
			// time, so the result is today's weekday.
			calendar.setTime(simpledateformat.parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// All seven days are covered, so the bare "星期" default is always replaced; Sunday gives
		// "星期日".
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {

		case Calendar.SATURDAY:
			weekday = (new StringBuilder()).append("星期").append("六").toString();
			break;

		case Calendar.FRIDAY:
			weekday = (new StringBuilder()).append("星期").append("五").toString();
			break;

		case Calendar.THURSDAY:
			weekday = (new StringBuilder()).append("星期").append("四").toString();
			break;

		case Calendar.WEDNESDAY:
			weekday = (new StringBuilder()).append("星期").append("三").toString();
			break;

		case Calendar.TUESDAY:
			weekday = (new StringBuilder()).append("星期").append("二").toString();
			break;

		case Calendar.MONDAY:
			weekday = (new StringBuilder()).append("星期").append("一").toString();
			break;

		case Calendar.SUNDAY:
			weekday = (new StringBuilder()).append("星期").append("日").toString();
			break;
		}
		return weekday;
	}
}
