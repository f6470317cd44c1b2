/*
 * On the first global layout, decodes subscription_bg at half size, sets it as the background of
 * R.id.imageview and then unregisters itself, so the decode happens once. The listener must be
 * registered on subscriptionView's tree observer, because that is the observer it removes itself
 * from.
 */
package com.ellavel.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

class SubscriptionBackgroundLayoutListener
        implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final SubscriptionActivity activity;

    SubscriptionBackgroundLayoutListener(SubscriptionActivity subscriptionactivity) {
        activity = subscriptionactivity;
    }

    public void onGlobalLayout() {
        ImageView imageview = (ImageView) activity.findViewById(R.id.imageview);
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // inSampleSize 2 halves each side, so a 720×1280 image decodes as 360×640, a quarter of
        // the pixels and memory.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.subscription_bg, options);
        imageview.setBackgroundDrawable(new BitmapDrawable(bitmap));
        activity.subscriptionView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
