/*
 * Holds one picture cell's views: cover and badge images, title, date and count texts, and a
 * container.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PicItemHolder {
    ImageView coverImage;
    ImageView badgeImage;
    TextView titleText;
    TextView dateText;
    TextView countText;
    View container;
}
