package com.ellavel.exception;

import org.json.JSONException;

/**
 * The server answered with an error instead of the expected content.
 */
public class ServerException extends JSONException {
	public ServerException(String message) {
		super(message);
	}
}
