/*
 * Stand-in for the obfuscated MQTT client library (com.a.a) that the push code was built against,
 * which no repository serves: an adapter that hands on to Eclipse Paho
 * (org.eclipse.paho.client.mqttv3). This is the client's callback.
 */
package com.a.a;

/**
 * Told by an a_2 client of what happens on its connection.
 */
public interface af {

	/**
	 * The connection was lost.
	 */
	void a();

	/**
	 * A message arrived on a subscribed topic.
	 */
	void a(String topic, byte[] payload, int qos, boolean retained);
}
