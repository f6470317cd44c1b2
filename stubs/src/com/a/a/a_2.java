/*
 * Stand-in for the obfuscated MQTT client library (com.a.a) that the push code was built against,
 * which no repository serves: an adapter that hands on to Eclipse Paho
 * (org.eclipse.paho.client.mqttv3). This class is the client, over a Paho MqttClient.
 */
package com.a.a;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * An MQTT client for one broker. The client id is given only on connect, so the Paho client is
 * made there. Callbacks arrive on Paho's thread.
 */
public class a_2 {

	private final String serverUri;
	private final MqttClientPersistence persistence;
	private MqttClient client;
	private af callback;

	/**
	 * Hands Paho's callbacks on to the callback set with a(af).
	 */
	private final MqttCallback bridge = new MqttCallback() {
		public void connectionLost(Throwable cause) {
			if (callback != null) {
				callback.a();
			}
		}

		public void messageArrived(String topic, MqttMessage message) {
			if (callback != null) {
				callback.a(topic, message.getPayload(), message.getQos(), message.isRetained());
			}
		}

		public void deliveryComplete(IMqttDeliveryToken token) {
		}
	};

	a_2(String serverUri, MqttClientPersistence persistence) {
		this.serverUri = serverUri;
		this.persistence = persistence;
	}

	/**
	 * Connects as clientId, asking the broker to ping at least every keepAliveSeconds.
	 */
	public void a(String clientId, boolean cleanStart, short keepAliveSeconds) throws o {
		try {
			client = new MqttClient(serverUri, clientId, persistence);
			client.setCallback(bridge);
			MqttConnectOptions options = new MqttConnectOptions();
			options.setCleanSession(cleanStart);
			options.setKeepAliveInterval(keepAliveSeconds);
			client.connect(options);
		} catch (MqttException e) {
			throw new o(e);
		}
	}

	/**
	 * Sets the callback told of a lost connection and of each message.
	 */
	public void a(af callback) {
		this.callback = callback;
	}

	/**
	 * Whether the client is connected.
	 */
	public boolean b() {
		return client != null && client.isConnected();
	}

	/**
	 * Subscribes to each topic at the quality of service at the same index.
	 */
	public void a(String[] topics, int[] qos) throws o {
		try {
			client.subscribe(topics, qos);
		} catch (MqttException e) {
			throw new o(e);
		}
	}

	/**
	 * Publishes payload to topic.
	 */
	public void a(String topic, byte[] payload, int qos, boolean retained) throws o {
		try {
			client.publish(topic, payload, qos, retained);
		} catch (MqttException e) {
			throw new o(e);
		}
	}

	/**
	 * Disconnects, when still connected, and frees the client.
	 */
	public void a() throws u {
		try {
			if (client.isConnected()) {
				client.disconnect();
			}
			client.close();
		} catch (MqttException e) {
			throw new u(e);
		}
	}
}
