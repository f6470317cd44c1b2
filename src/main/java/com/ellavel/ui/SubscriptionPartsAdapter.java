/*
 * Adapter over activity.parts for the subscription list. Each row shows a part's icon, name and a
 * toggle button, and rows are reused when a convertView is passed in. The button carries its row
 * position as its tag and sends clicks to activity.itemClickListener, which uses that tag to find
 * the part. part_choise sets the button: "1" shows the added icon, "2" hides it, and anything else
 * shows the add icon.
 */
package com.ellavel.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.app.ShareApplication;

class SubscriptionPartsAdapter extends BaseAdapter {
    final Subscription_ListActivity activity;

    SubscriptionPartsAdapter(Subscription_ListActivity subscription_listactivity) {
        activity = subscription_listactivity;
    }

    public int getCount() {
        return activity.parts.size();
    }

    public Object getItem(int position) {
        return activity.parts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The row is inflated with a null parent, so the XML root's layout params are dropped.
            // The icon size comes from activity.itemParams instead.
            view = LayoutInflater.from(activity).inflate(R.layout.subscription_part_item, null);
        }
        com.ellavel.entity.part part = (com.ellavel.entity.part) activity.parts
                .get(position);
        ImageView imageview = (ImageView) view.findViewById(R.id.part_icon);
        TextView textview = (TextView) view.findViewById(R.id.part_title);
        ImageButton imagebutton = (ImageButton) view.findViewById(R.id.part_toggle);
        // The tag is reset on every bind because a reused row would otherwise keep the position of
        // the part it showed before.
        imagebutton.setTag(Integer.valueOf(position));
        imageview.setLayoutParams(activity.itemParams);
        imagebutton.setOnClickListener(activity.itemClickListener);
        // The part with this part_sa is forced to "2" each time it is bound, so its button is
        // hidden and it cannot be toggled.
        if ("1191965271".equals(part.part_sa)) {
            part.part_choise = "2";
        }
        // part_updatetime is what the shared image loader receives as the icon's source.
        ShareApplication.imageLoader.loadImage(part.part_updatetime, imageview);
        if ("1".equals(part.part_choise)) {
            imagebutton.setImageResource(R.drawable.subscribe_part_added);
            imagebutton.setVisibility(View.VISIBLE);
        } else if ("2".equals(part.part_choise)) {
            imagebutton.setVisibility(View.GONE);
        } else {
            imagebutton.setVisibility(View.VISIBLE);
            imagebutton.setImageResource(R.drawable.subscribe_part_add);
        }
        ShareApplication.imageLoader.loadImage(part.part_updatetime, imageview);
        textview.setText(part.part_name);
        return view;
    }
}
