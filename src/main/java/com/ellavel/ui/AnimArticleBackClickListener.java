/*
 * Handles the back button on an article page. If BaseArticleActivity.o_items still holds a
 * non-empty list for the current page, the page's TitleWebView gets a "back" load and the activity
 * stays open. Otherwise the page's entry is cleared and the activity finishes. The page index is
 * used both as the o_items key and in the "<index>_wb" view tag.
 */
package com.ellavel.ui;

import android.view.View;

import com.ellavel.baseui.BaseArticleActivity;
import com.ellavel.view.TitleWebView;

import java.util.ArrayList;

class AnimArticleBackClickListener implements android.view.View.OnClickListener {
    final AnimArticleActivity activity;

    AnimArticleBackClickListener(AnimArticleActivity animarticleactivity) {
        activity = animarticleactivity;
    }

    public void onClick(View view) {
        TitleWebView titlewebview = (TitleWebView) activity.imagePager
                .findViewWithTag((new StringBuilder(String.valueOf(activity.currentIndex)))
                        .append("_wb").toString());
        // A non-null, non-empty list for this index means the page still has entries to step back
        // through. "back" is passed as the second argument of the TitleWebView's loadData, and the
        // early return keeps the activity alive.
        if (BaseArticleActivity.o_items.get((new StringBuilder(String.valueOf(activity.currentIndex))).toString()) != null
                && ((ArrayList) BaseArticleActivity.o_items.get(new StringBuilder(String
                        .valueOf(activity.currentIndex)).toString())).size() != 0) {
            titlewebview.loadData("", "back", "");
            return;
        }
        // An existing but empty list is set back to null before finishing, so the key no longer
        // holds a list for this page.
        if (BaseArticleActivity.o_items.get((new StringBuilder(String.valueOf(activity.currentIndex))).toString()) != null) {
            BaseArticleActivity.o_items.put((new StringBuilder(String
                            .valueOf(activity.currentIndex))).toString(), null);
        }
        activity.finish();
    }
}
