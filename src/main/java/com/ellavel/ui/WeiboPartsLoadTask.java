/*
 * Builds the weibo subscription pages in the constructor. The parts from getParts("weibos") are
 * split into pages of nine, and each page is an inflated SubscriptionWeiboItemView added to
 * subscriptionView after its old children are removed. An empty list leaves the view and itemViews
 * untouched, and running the task adds nothing because its background step returns null.
 */
package com.ellavel.ui;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ellavel.entity.Data;
import com.ellavel.view.SubscriptionWeiboItemView;

import java.util.List;

class WeiboPartsLoadTask extends AsyncTask {
    final Subscription_WeiboActivity activity;

    public WeiboPartsLoadTask(Subscription_WeiboActivity subscription_weiboactivity) {
        activity = subscription_weiboactivity;
        List list = activity.getParts("weibos");
        if (list.size() != 0) {
            // nine parts per page
            int pageNumber = list.size() / 9;
            if (list.size() % 9 > 0) {
                pageNumber++;
            }
            activity.itemViews = new SubscriptionWeiboItemView[pageNumber];
            LayoutInflater layoutinflater = LayoutInflater.from(activity);
            activity.subscriptionView.removeAllViews();
            for (int i = 0; i < pageNumber; i++) {
                activity.itemViews[i] = (SubscriptionWeiboItemView) layoutinflater
                        .inflate(R.layout.subscription_weibo_item, null);
                TextView textview = (TextView) activity.itemViews[i]
                        .findViewById(R.id.subscription_weibo_title);
                textview.setText("开始关注你喜爱的微博吧");
                // The last page takes whatever is left. For 20 parts the pages get [0,9), [9,18)
                // and [18,20). When the count is a multiple of nine, such as 18, the last page is
                // full: [9,18).
                if (i == pageNumber - 1) {
                    activity.itemViews[i].setParts(
                            list.subList(i * 9, list.size()), i, pageNumber);
                } else {
                    activity.itemViews[i].setParts(
                            list.subList(i * 9, (i + 1) * 9), i, pageNumber);
                }
                activity.subscriptionView.addView(activity.itemViews[i]);
            }
            // postInvalidate asks for a redraw of the rebuilt view and may be called from any
            // thread.
            activity.subscriptionView.postInvalidate();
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
