/*
 * Stand-in for the obfuscated MQTT client library (com.a.a) that the push code was built against,
 * which no repository serves: an adapter that hands on to Eclipse Paho
 * (org.eclipse.paho.client.mqttv3). This class makes clients.
 */
package com.a.a;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Makes MQTT clients.
 */
public class k {

	/**
	 * A client for the broker that spec names as "tcp://host@port". A null persistence keeps the
	 * client's unfinished messages in memory.
	 */
	public static a_2 a(String spec, MqttClientPersistence persistence) {
		int at = spec.lastIndexOf('@');
		return new a_2(spec.substring(0, at) + ":" + spec.substring(at + 1),
				persistence == null ? new MemoryPersistence() : persistence);
	}
}
