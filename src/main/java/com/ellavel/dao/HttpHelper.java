package com.ellavel.dao;

import com.ellavel.share.DataFetcher;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Plain HTTP requests over DataFetcher's client. A failed request (no answer or a status other
 * than 200) throws an unchecked exception.
 */
public class HttpHelper {

	/** GETs url and returns the body. */
	public static String get(String url) {
		return execute(new HttpGet(url));
	}

	/** Runs request and returns the body as UTF-8 text. */
	public static String execute(HttpUriRequest request) {
		try {
			HttpResponse response = DataFetcher.getHttpClient().execute(request);
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + status + " for " + request.getURI());
			}
			return body;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
