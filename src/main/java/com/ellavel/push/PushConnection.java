/*
 * Wraps the client held in mqttClient for MPushService. The constructor builds the client from a
 * tcp address and the service's persistence, passes it a client name made from pid and device id,
 * registers itself through a(this), subscribes to one topic and starts the service's keep-alives.
 * Incoming payloads go to the service's handleMessage, a() stops keep-alives and clears the
 * service's connection, and sendKeepAlive publishes the device id. Port, clean-start flag,
 * keep-alive interval, QoS and retain flag all come from static fields on MPushService.
 */
package com.ellavel.push;

import com.a.a.a_2;
import com.a.a.af;
import com.a.a.k;
import com.a.a.o;
import com.a.a.u;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

class PushConnection implements af {
	final MPushService pushService;

	public PushConnection(MPushService service, String host, String clientId) throws o {
		this.pushService = service;
		this.mqttClient = null;
		this.mqttClient = k.a((new StringBuilder()).append(
				"tcp://").append(host).append("@").append(MPushService.brokerPort)
				.toString(), MPushService.persistence);
		// The client name joins pid and the stored device id with a slash, e.g. pid 12 and device
		// abc give "12/abc".
		String clientName = (new StringBuilder()).append(FinalVariable.pid).append("/")
				.append(PerfHelper.getStringData("deviceID")).toString();
		this.mqttClient.a(clientName, MPushService.cleanStart, MPushService.keepAliveSeconds);
		this.mqttClient.a(this);
		// The topic is pid, a slash, then the string stored under p_app_setting.
		String topic = (new StringBuilder()).append(FinalVariable.pid).append("/")
				.append(PerfHelper.getStringData("p_app_setting")).toString();
		this.subscribe(topic);
		service.log((new StringBuilder())
				.append("Connection established to ").append(host)
				.append(" on topic ").append(topic).toString());
		// startTime is set only once construction gets this far without throwing.
		// PushConnectThread passes it to scheduleReconnect when a later attempt fails.
		service.startTime = System.currentTimeMillis();
		service.startKeepAlives();
	}

	private void subscribe(String topic) throws o {
		// When there is no client or b() returns false, subscribing is skipped with only a log
		// line and no exception, so the constructor still completes.
		if ((this.mqttClient == null) || (!this.mqttClient.b())) {
			this.pushService.log("Connection errorNo connection");
			return;
		}
		new StringBuilder(String.valueOf(FinalVariable.pid)).append("/")
				.append(PerfHelper.getStringData("deviceID")).toString();
		String topics[] = { topic };
		this.mqttClient.a(topics, MPushService.subscribeQos);
	}

	private void publish(String topic, String message) throws o {
		if ((this.mqttClient == null) || (!this.mqttClient.b())) {
			this.pushService.log((new StringBuilder()).append(
							"No connection to public to").toString());
			return;
		}
		this.mqttClient.a(topic, message.getBytes(), MPushService.publishQos,
				MPushService.retainedPublish);
	}

	@Override
	public void a() {
		this.pushService.log("Loss of connectionconnection downed");
		this.pushService.stopKeepAlives();
		this.pushService.connection = null;
	}

	@Override
	public void a(String topic, byte payload[], int qos, boolean retained) {
		String message = new String(payload);
		this.pushService.handleMessage(message);
		this.pushService.log("Got message: " + message);
	}

	public void disconnect() {
		try {
			// Keep-alives stop before the client call, so they are stopped even if that call
			// throws u. That exception is logged and not rethrown.
			this.pushService.stopKeepAlives();
			this.mqttClient.a();
			return;
		} catch (u e) {
			this.pushService.logError((new StringBuilder()).append(
					"MqttException")
					.append(e.getMessage() == null ? " NULL" : e
							.getMessage()).toString(), e);
		}
	}

	/**
	 * Publishes the device id on topicPrefix/keepalive. With no connection, publish only logs and
	 * returns.
	 */
	public void sendKeepAlive() throws o {
		this.pushService.log("Sending keep alive");
		this.publish((new StringBuilder()).append(MPushService.topicPrefix)
				.append("/keepalive").toString(),
				PerfHelper.getStringData("deviceID"));
	}

	a_2 mqttClient;
}
