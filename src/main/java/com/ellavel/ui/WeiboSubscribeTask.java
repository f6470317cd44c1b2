/*
 * AsyncTask that fetches weibo subscriptions: the constructor calls the activity's getParts with
 * "weibos", doInBackground runs the network fetch, and onPostExecute casts the result back to
 * Data.
 */
package com.ellavel.ui;

import android.os.AsyncTask;

import com.ellavel.dao.ApiConfig;
import com.ellavel.entity.Data;

class WeiboSubscribeTask extends AsyncTask{
	
	final InitAcitvity initActivity;

	public WeiboSubscribeTask(InitAcitvity acitvity) {
		initActivity = acitvity;
		acitvity.getParts("weibos");
	}
	
	protected Data fetchWeiboSubscribes(String... params) {
		Data data = null;
		// An exception is printed and leaves the result null, which is still delivered.
		try {
			data = initActivity.getDataFromNet(ApiConfig.baseUrl + "weibo_subscribe","weibo_subscribe", 0, 1000, true, "weibos");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	protected void deliverResult(Data result) {
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return fetchWeiboSubscribes();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Data)result);
	}

}
