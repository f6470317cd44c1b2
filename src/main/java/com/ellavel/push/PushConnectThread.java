/*
 * Creates the push connection off the main thread and stores it on the service. If creation throws
 * o, the error is logged and a reconnect is scheduled only while the network is up. The service is
 * marked started in either case.
 */
package com.ellavel.push;

import com.a.a.o;

class PushConnectThread extends Thread {
	final MPushService service;

	PushConnectThread(MPushService service, String clientId) {
		super();
		this.service = service;
		this.clientId = clientId;
	}

	public void run() {
		try {
			this.service.connection = new PushConnection(this.service,
					"203.0.113.10", this.clientId);
		} catch (o e) {
			e.printStackTrace();
			this.service.log(
					"MqttException: "
							+ (e.getMessage() == null ? "NULL" : e
									.getMessage()));
			if (this.service.isNetworkAvailable()) {
				this.service.scheduleReconnect(this.service.startTime);
			}
		}

		this.service.setStarted(true);
	}

	private final String clientId;
}
