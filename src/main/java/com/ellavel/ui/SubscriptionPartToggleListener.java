/*
 * Toggles a part's subscription when its button is tapped. The view's tag must be the Integer row
 * position set by SubscriptionPartsAdapter. part_choise "1" (subscribed) changes to "", and any
 * other value changes to "1". The button icon and activity.updateState follow the new value.
 */
package com.ellavel.ui;

import android.view.View;
import android.widget.ImageButton;

class SubscriptionPartToggleListener implements android.view.View.OnClickListener {
    final Subscription_ListActivity activity;

    SubscriptionPartToggleListener(Subscription_ListActivity subscription_listactivity) {
        activity = subscription_listactivity;
    }

    public void onClick(View view) {
        com.ellavel.entity.part part = (com.ellavel.entity.part) activity.parts
                .get((Integer) view.getTag());
        ImageButton imagebutton = (ImageButton) view;
        if ("1".equals(part.part_choise)) {
            imagebutton.setImageResource(R.drawable.subscribe_part_add);
            part.part_choise = "";
            activity.updateState(part, "");
        } else {
            activity.updateState(part, "1");
            part.part_choise = "1";
            imagebutton.setImageResource(R.drawable.subscribe_part_added);
        }
    }
}
