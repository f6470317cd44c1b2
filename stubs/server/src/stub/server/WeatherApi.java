/*
 * Part of the replacement server that stands in for the app's content servers (stubs/server):
 * the weather server at api.weather.example.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * api.weather.example: /weather.php by its action parameter, from data/weather.json.
 * action=forecast&city=<name>&days=<n> answers {"code":1,"msg","today":{…},"future":[…]} with the
 * city's days from today on (today and n-1 more, as far as the data goes), each with its
 * weather_date ("yyyy年M月d日", Beijing time); an unknown city gets code 0 and msg.
 * action=get.regeo&region=<lng>,<lat> answers {"code":"1","list":[{"province":{"name"}}]} with the
 * province whose centre is nearest, or code "0" when the point is not near any of them.
 */
final class WeatherApi implements ContentServer.Area {

	/** Farthest distance, in km, from a province's centre at which a point still counts as in it. */
	static final double MAX_KM = 600;

	private final Store store;

	WeatherApi(Store store) {
		this.store = store;
	}

	@Override
	public void handle(Request req, HttpExchange ex) throws IOException {
		if (!"/weather.php".equals(req.path)) {
			ContentServer.notFound(ex, req.path);
			return;
		}
		switch (req.get("action")) {
		case "forecast":
			ContentServer.sendJson(ex, forecast(req.get("city"), req.number("days", 6)));
			return;
		case "get.regeo":
			ContentServer.sendJson(ex, regeo(req.get("region")));
			return;
		default:
			ContentServer.notFound(ex, "action " + req.get("action"));
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> forecast(String city, int days) {
		List<Map<String, Object>> data = null;
		for (Map<String, Object> p : store.list("weather.json", "provinces")) {
			Object c = ((Map<String, Object>) p.get("cities")).get(city);
			if (c != null) {
				data = (List<Map<String, Object>>) c;
			}
		}
		if (data == null) {
			return ContentApi.error("没有“" + city + "”的天气信息");
		}
		LocalDate today = LocalDate.now(Store.ZONE);
		List<Object> future = new ArrayList<>();
		for (int i = 1; i < Math.min(days, data.size()); i++) {
			future.add(day(data.get(i), today.plusDays(i)));
		}
		Map<String, Object> r = ContentApi.answer(1, "ok");
		r.put("today", day(data.get(0), today));
		r.put("future", future);
		return r;
	}

	private static Map<String, Object> day(Map<String, Object> data, LocalDate date) {
		Map<String, Object> d = new LinkedHashMap<>(data);
		d.put("weather_date", date.getYear() + "年" + date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
		return d;
	}

	private Map<String, Object> regeo(String region) {
		String[] lngLat = region.split(",");
		String nearest = null;
		if (lngLat.length == 2) {
			try {
				double lng = Double.parseDouble(lngLat[0].trim());
				double lat = Double.parseDouble(lngLat[1].trim());
				double best = MAX_KM;
				for (Map<String, Object> p : store.list("weather.json", "provinces")) {
					double km = km(lat, lng, ((Number) p.get("lat")).doubleValue(), ((Number) p.get("lng")).doubleValue());
					if (km <= best) {
						best = km;
						nearest = (String) p.get("name");
					}
				}
			} catch (NumberFormatException e) {
				// not a point: no province
			}
		}
		if (nearest == null) {
			return ContentApi.answer("0", "无法确定位置");
		}
		Map<String, Object> province = new LinkedHashMap<>();
		province.put("name", nearest);
		Map<String, Object> place = new LinkedHashMap<>();
		place.put("province", province);
		List<Object> list = new ArrayList<>();
		list.add(place);
		Map<String, Object> r = ContentApi.answer("1", null);
		r.put("list", list);
		return r;
	}

	/** Great-circle distance between two points, in km. */
	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}
}
