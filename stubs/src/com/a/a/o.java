/*
 * Stand-in for the obfuscated MQTT client library (com.a.a) that the push code was built against,
 * which no repository serves: an adapter that hands on to Eclipse Paho
 * (org.eclipse.paho.client.mqttv3). This is the client's exception.
 */
package com.a.a;

/**
 * An MQTT operation failed; the cause is Paho's exception, whose message this one carries.
 */
public class o extends Exception {

	public o(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
