/*
 * All the work is done in the constructor. It fills activity.parts from getParts("weibos") and
 * sets a SubscriptionPartsAdapter on partList only when the list is non-empty. Executing the task
 * adds nothing, because the background step returns null and the result only goes on to
 * AsyncTask's onPostExecute.
 */
package com.ellavel.ui;

import android.os.AsyncTask;

import com.ellavel.entity.Data;

class SubscriptionPartsLoadTask extends AsyncTask {
    final Subscription_ListActivity activity;

    public SubscriptionPartsLoadTask(Subscription_ListActivity subscription_listactivity) {
        activity = subscription_listactivity;
        activity.parts = activity.getParts("weibos");
        if (activity.parts.size() != 0) {
            activity.partList.setAdapter(new SubscriptionPartsAdapter(activity));
        }
    }

    protected Data loadInBackground(String params[]) {
        return null;
    }

    protected void handleResult(Data data) {
        super.onPostExecute(data);
    }

    protected Object doInBackground(Object params[]) {
        return loadInBackground((String[]) params);
    }

    protected void onPostExecute(Object obj) {
        handleResult((Data) obj);
    }
}
