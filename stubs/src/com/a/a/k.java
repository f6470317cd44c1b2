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
	 * A client for the broker that spec names as "tcp://host@port"; the system property
	 * mqtt.broker.host, where set, takes the host's place. A null persistence keeps the client's
	 * unfinished messages in memory.
	 */
	public static a_2 a(String spec, MqttClientPersistence persistence) {
		int scheme = spec.indexOf("://") + 3;
		int at = spec.lastIndexOf('@');
		String host = System.getProperty("mqtt.broker.host", spec.substring(scheme, at));
		return new a_2(spec.substring(0, scheme) + host + ":" + spec.substring(at + 1),
				persistence == null ? new MemoryPersistence() : persistence);
	}
}
