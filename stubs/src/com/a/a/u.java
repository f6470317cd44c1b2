/*
 * Stand-in for the obfuscated MQTT client library (com.a.a) that the push code was built against,
 * which no repository serves: an adapter that hands on to Eclipse Paho
 * (org.eclipse.paho.client.mqttv3). This is the exception of disconnecting.
 */
package com.a.a;

/**
 * Disconnecting failed, for instance because the client's stored state could not be cleared.
 */
public class u extends o {

	public u(Throwable cause) {
		super(cause);
	}
}
