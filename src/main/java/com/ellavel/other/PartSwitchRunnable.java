/*
 * Shows the channel of a clicked row. It sets the title to the channel name and detaches the
 * current fragment, then attaches the fragment tagged with the channel's part_sa or adds a new one
 * under that tag.
 */
package com.ellavel.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ellavel.fragment.SinglerListFragment;
import com.ellavel.view.BtnChildLinearLayout;

class PartSwitchRunnable implements Runnable {
    final PartClickListener owner;
    private final View view;

    PartSwitchRunnable(PartClickListener owner, View view) {
        super();
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // The view must be a BtnChildLinearLayout carrying its part, as built in createChildlist.
        BtnChildLinearLayout btnchildlinearlayout = (BtnChildLinearLayout) view;
        FragmentTransaction fragmenttransaction = owner.activity.getSupportFragmentManager().beginTransaction();
        owner.activity.text_title.setText(btnchildlinearlayout.part.part_name);
        owner.activity.text_title.setBackgroundResource(0);
        Fragment fragment = owner.activity.getSupportFragmentManager().findFragmentByTag(btnchildlinearlayout.part.part_sa);
        if(owner.activity.frag != null)
            fragmenttransaction.detach(owner.activity.frag);
        // Recorded before the commit, so saved state and MenuClosedListener see the new channel.
        owner.activity.m_childSelector = btnchildlinearlayout.part.part_sa;
        if(fragment != null) {
            fragmenttransaction.attach(fragment);
            owner.activity.frag = fragment;
            fragmenttransaction.commitAllowingStateLoss();
        } else {
            // The "zx" channel uses the "lastest" list mode, and every other channel uses "list".
            if("zx".equals(btnchildlinearlayout.part.part_sa))
                owner.activity.frag = SinglerListFragment.newInstance("zx", "lastest");
            else
                owner.activity.frag = SinglerListFragment.newInstance(btnchildlinearlayout.part.part_sa, "list");
            // Tagging by part_sa lets the lookup above reuse this fragment on the next visit.
            fragmenttransaction.add(R.id.content_frame, owner.activity.frag, btnchildlinearlayout.part.part_sa);
            fragmenttransaction.commitAllowingStateLoss();
        }
    }
}
