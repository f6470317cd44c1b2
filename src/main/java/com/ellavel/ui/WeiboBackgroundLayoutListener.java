/*
 * On the first global layout, decodes subscription_weibo_bg at half size, sets it as the
 * background of R.id.imageview and then unregisters itself, so the decode happens once. It must be
 * registered on subscriptionView's tree observer, because that is where it removes itself.
 */
package com.ellavel.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

class WeiboBackgroundLayoutListener implements
        android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final Subscription_WeiboActivity activity;

    WeiboBackgroundLayoutListener(Subscription_WeiboActivity subscription_weiboactivity) {
        activity = subscription_weiboactivity;
    }

    public void onGlobalLayout() {
        ImageView imageview = (ImageView) activity.findViewById(R.id.imageview);
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Each side is halved, so a 720×1280 image decodes as 360×640 and uses a quarter of the
        // memory.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.subscription_weibo_bg, options);
        imageview.setBackgroundDrawable(new BitmapDrawable(bitmap));
        activity.subscriptionView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
