/*
 * When the sliding menu closes with the channel button active, checks that the current channel is
 * still among the subscribed channels. If it is not, it switches the content to the "zx" list
 * fragment, reusing one already added under that tag.
 */
package com.ellavel.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ellavel.entity.part;
import com.ellavel.fragment.SinglerListFragment;
import com.slidingmenu.lib.SlidingMenu;

import java.util.Iterator;
import java.util.List;

class MenuClosedListener implements SlidingMenu.OnClosedListener {
    final LeftAndRightActivity activity;

    MenuClosedListener(LeftAndRightActivity leftandrightactivity) {
        super();
        activity = leftandrightactivity;
    }

    @Override
    public void onClosed() {
        // tab_channel is the expandable button in LeftAndRightActivity. Only that button triggers
        // the check.
        if(activity.oldview == null || activity.oldview.getId() != R.id.tab_channel)
            return;
        List list = activity.getPartSelect("wdpd");
        Iterator iterator = list.iterator();
        boolean flag = false;
        // flag turns true on the first subscribed channel whose part_sa equals m_childSelector, or
        // on the first channel at all when m_childSelector is null. An empty list leaves it false.
        // Example: selector "abc" with channels "zx" and "tech" ends false.
        do {
            if(!iterator.hasNext())
                break;
            part channel = (part) iterator.next();
            if(channel.part_sa.equals(activity.m_childSelector)) {
                flag = true;
                break;
            }
            if(activity.m_childSelector == null) {
                flag = true;
                break;
            }
        } while(true);
        // fall back to the latest-news list when the selected channel is no longer subscribed
        if(!flag) {
            activity.m_childSelector = "zx";
            FragmentTransaction fragmenttransaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("zx");
            // Detaching keeps the old fragment in the manager, so a later switch can attach it
            // again.
            if(activity.frag != null)
                fragmenttransaction.detach(activity.frag);
            activity.m_childSelector = "zx";
            if(fragment != null) {
                fragmenttransaction.attach(fragment);
                activity.frag = fragment;
                // commitAllowingStateLoss lets the commit run even after the activity's state has
                // been saved.
                fragmenttransaction.commitAllowingStateLoss();
            } else {
                activity.frag = SinglerListFragment.newInstance("zx", "lastest");
                fragmenttransaction.add(R.id.content_frame, activity.frag, activity.m_childSelector);
                fragmenttransaction.commitAllowingStateLoss();
            }
        }
    }
}
