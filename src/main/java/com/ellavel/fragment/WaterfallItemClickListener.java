/*
 * Opens a tapped waterfall item: ad items go to AdManager.openLink with item.other, and the others
 * start PicInfoActivity with the item, type "2", the full item list and the item's index.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ellavel.ad.AdManager;
import com.ellavel.entity.Listitem;
import com.ellavel.ui.PicInfoActivity;

import java.io.Serializable;

class WaterfallItemClickListener implements View.OnClickListener {
    final WaterfallPicFragment fragment;

    WaterfallItemClickListener(WaterfallPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while optionsContent.scrollOffset is 5 or more.
        if (fragment.optionsContent.scrollOffset < 5.0f) {
            Listitem item = (Listitem) v.getTag();
            // Comparing from the literal treats a null isad as not an ad.
            if ("true".equals(item.isad)) {
                AdManager.openLink(fragment.context, item.other);
            } else {
                Intent intent = new Intent();
                intent.setClass(fragment.context, PicInfoActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("type", "2");
                // fragment.items must be Serializable at runtime or this cast throws; position is
                // -1 when indexOf finds no equal item.
                intent.putExtra("items", (Serializable) fragment.items);
                intent.putExtra("position", fragment.items.indexOf(item));
                fragment.startActivity(intent);
                ((Activity) fragment.context).overridePendingTransition(R.anim.page_enter, R.anim.page_exit);
            }
        }
    }
}
